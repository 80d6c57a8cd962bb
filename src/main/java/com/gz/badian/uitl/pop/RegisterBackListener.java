/*
 * Back button on the registration popup: hides the soft keyboard using the email field's window
 * token, then dismisses the register window. Hiding comes first because the field loses its window
 * token once the window is dismissed.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

final class RegisterBackListener implements View.OnClickListener {
	final LoginPopup owner;
	private final InputMethodManager inputManager;
	private final EditText mailField;
	private final PopupWindow window;

	RegisterBackListener(LoginPopup loginPopup, InputMethodManager m, EditText e, PopupWindow w) {
		this.owner = loginPopup;
		this.inputManager = m;
		this.mailField = e;
		this.window = w;
	}

	@Override
	public final void onClick(View v) {
		inputManager.hideSoftInputFromWindow(mailField.getWindowToken(), 0);
		window.dismiss();
	}
}
