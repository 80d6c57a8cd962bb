/*
 * Click handler that records a statistics event and hides the soft keyboard tied to the input
 * field's window. It then shows the given popup window at the bottom of the anchor view's window,
 * with no offset.
 */
package com.gz.badian.uitl.pop;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tencent.stat.StatService;

final class ShowPopupListener implements View.OnClickListener {

	final LoginPopup popup;
	
	private final InputMethodManager inputMethodManager;
	private final EditText inputField;
	private final PopupWindow popupWindow;
	
	ShowPopupListener(LoginPopup loginPopup, InputMethodManager imm, EditText editText, PopupWindow window) {
		popup = loginPopup;
		inputMethodManager = imm;
		inputField = editText;
		popupWindow = window;
	}
	public final void onClick(View view) {
		// The event is tracked first, so each click is counted even if showing the window fails
		// afterwards.
		StatService.trackCustomEvent(popup.activity, "Action0002", "badian");
		inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		
		popupWindow.showAtLocation(popup.anchorView, Gravity.BOTTOM, 0, 0);
	}
}
