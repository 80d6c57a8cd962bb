/*
 * Dismisses the PopupWindow supplied at construction on each click. Dismissing a window that is
 * not showing does nothing.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupListener implements View.OnClickListener {

	final LoginPopup popup;
	
	private final PopupWindow popupWindow;
	
	DismissPopupListener(LoginPopup loginPopup, PopupWindow window) {
		popup = loginPopup;
		popupWindow = window;
	}
	public final void onClick(View view) {
		popupWindow.dismiss();
	}
}
