/*
 * Dismisses the given popup window. If the login popup window exists, it then empties that
 * window's mail and password fields and puts focus on the mail field, so the next input goes
 * there.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;

final class ClearLoginFieldsListener implements View.OnClickListener {

	final LoginPopup popup;
	
	private final PopupWindow popupWindow;
	
	ClearLoginFieldsListener(LoginPopup loginPopup, PopupWindow window) {
		popup = loginPopup;
		popupWindow = window;
	}
	public final void onClick(View view) {
		popupWindow.dismiss();
		
		if (popup.loginWindow != null) {
			View contentView = popup.loginWindow.getContentView();
			
			// Each id must exist in the login window's layout, or the view comes back null and
			// setText throws.
			TextView emailField = (TextView) contentView.findViewById(R.id.loginMail);
			emailField.requestFocus();
			emailField.setText("");
			
			TextView passwordField = (TextView) contentView.findViewById(R.id.loginPassword);
			passwordField.setText("");
		}
	}
}
