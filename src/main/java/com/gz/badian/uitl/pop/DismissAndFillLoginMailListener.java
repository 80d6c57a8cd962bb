/*
 * Closes the given popup and, if present, the register window. It then copies popup.errorText into
 * the login window's mail field.
 */
package com.gz.badian.uitl.pop;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;

final class DismissAndFillLoginMailListener implements View.OnClickListener {
	
	final LoginPopup popup;
	
	private final PopupWindow popupWindow;
	
	DismissAndFillLoginMailListener(LoginPopup loginPopup, PopupWindow window) {
		popup = loginPopup;
		popupWindow = window;
	}
	public final void onClick(View view) {
		popupWindow.dismiss();
		
		if (popup.registerWindow != null) {
			popup.registerWindow.dismiss();
		}
		// RegisterClickListener stores the submitted email in errorText. The field is only
		// overwritten when that text is non-empty and the login window exists, so a blank value
		// never clears what the user typed.
		if (popup.loginWindow != null && !TextUtils.isEmpty(popup.errorText)) {
			TextView emailField = (TextView) popup.loginWindow.getContentView().findViewById(R.id.loginMail);
			emailField.setText(popup.errorText);
		}
	}
}
