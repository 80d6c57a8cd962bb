/*
 * Shows the clear icon next to a text field while the field holds text and hides it when the field
 * is empty. onTextChanged stores the new text, and afterTextChanged, which Android calls after it,
 * reads that stored length to set the icon's visibility.
 */
package com.gz.badian.uitl.pop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class ClearIconTextWatcher implements TextWatcher {
	
	CharSequence text;
	
	final LoginPopup popup;
	
	private final ImageView clearIcon;
	
	ClearIconTextWatcher(LoginPopup loginPopup, ImageView imageView) {
		popup = loginPopup;
		clearIcon = imageView;
	}
	public final void afterTextChanged(Editable editable) {
		if (text.length() > 0) {
			clearIcon.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the icon's space in the layout.
			clearIcon.setVisibility(View.GONE);
		}
	}

	public final void beforeTextChanged(CharSequence s, int i, int j, int k) {
		// Do nothing
	}

	public final void onTextChanged(CharSequence s, int i, int j, int k) {
		this.text = s;
	}
}
