/*
 * Resets a field when its clear icon is tapped. It blanks the text, requests focus on the field,
 * and hides the icon with GONE so the icon takes no layout space.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class ClearTextListenerD implements View.OnClickListener {

	final LoginPopup popup;
	
	private final EditText inputField;
	private final ImageView clearIcon;
	
	ClearTextListenerD(LoginPopup loginPopup, EditText editText, ImageView dismissOrClear) {
		popup = loginPopup;
		inputField = editText;
		clearIcon = dismissOrClear;
	}
	public final void onClick(View view) {
		inputField.setText("");
		inputField.requestFocus();
		clearIcon.setVisibility(View.GONE);
	}
}
