/*
 * Moves the user from login to registration. It dismisses the given popup and builds the register
 * window from the login window. It then carries over the email typed so far, focuses the nickname
 * field, and shows the window at the bottom of anchorView's window.
 */
package com.gz.badian.uitl.pop;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;

final class OpenRegisterPopupListener implements View.OnClickListener {

	final LoginPopup popup;
	
	private final PopupWindow popupWindow;
	
	OpenRegisterPopupListener(LoginPopup loginPopup, PopupWindow window) {
		popup = loginPopup;
		popupWindow = window;
	}
	public final void onClick(View view) {
		popupWindow.dismiss();
		
		// Without a login window nothing is built, so only the dismiss takes effect.
		if (popup.loginWindow != null) {
			PopupWindow registerWindow = popup.createRegisterPopup(popup.loginWindow);
			TextView emailField = (TextView) popup.loginWindow.getContentView().findViewById(R.id.loginMail);
			String email = emailField.getText().toString();
			emailField = (TextView) registerWindow.getContentView().findViewById(R.id.regMail);
			emailField.setText(email);
			View nickname = registerWindow.getContentView().findViewById(R.id.regName);
			nickname.requestFocus();
			registerWindow.showAtLocation(popup.anchorView, Gravity.BOTTOM, 0, 0);
		}
	}
}
