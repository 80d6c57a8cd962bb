/*
 * Dismisses the given popup window. When the register popup window is set, it then blanks that
 * window's mail, nickname and password fields. Unlike the login variant, it gives no field focus.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;

final class ClearRegisterFieldsListener implements View.OnClickListener {

	final LoginPopup popup;
	
	private final PopupWindow popupWindow;
	
	ClearRegisterFieldsListener(LoginPopup loginPopup, PopupWindow window) {
		popup = loginPopup;
		popupWindow = window;
	}
	public final void onClick(View view) {
		popupWindow.dismiss();
		
		// With no register window, the click only dismisses the popup.
		if (popup.registerWindow != null) {
			View contentView = popup.registerWindow.getContentView();
			
			TextView emailField = (TextView) contentView.findViewById(R.id.regMail);
			emailField.setText("");
			
			TextView nicknameField = (TextView) contentView.findViewById(R.id.regName);
			nicknameField.setText("");
			
			TextView passwordField = (TextView) contentView.findViewById(R.id.regPassword);
			passwordField.setText("");
		}
	}
}
