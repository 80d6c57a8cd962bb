/*
 * Dismisses the PopupWindow given at construction. It needs no LoginPopup, so it can be attached
 * to any popup.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupListenerB implements View.OnClickListener {
	
	private final PopupWindow popupWindow;
	
	DismissPopupListenerB(PopupWindow window) {
		popupWindow = window;
	}
	public final void onClick(View v) {
		popupWindow.dismiss();
	}
}
