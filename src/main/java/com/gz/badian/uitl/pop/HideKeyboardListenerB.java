/*
 * Focuses the given field and, when the input method is active, hides the soft keyboard from that
 * field's window. Flag 0 means the keyboard is hidden without extra conditions.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class HideKeyboardListenerB implements View.OnClickListener {

	final LoginPopup popup;
	
	private final TextView inputField;
	private final InputMethodManager inputMethodManager;
	
	HideKeyboardListenerB(LoginPopup loginPopup, TextView editText, InputMethodManager imm) {
		popup = loginPopup;
		inputField = editText;
		inputMethodManager = imm;
	}
	public final void onClick(View view) {
		inputField.requestFocus();
		if (inputMethodManager.isActive()) { // 如果软件盘已经显示，则隐藏
			inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		}
	}
}
