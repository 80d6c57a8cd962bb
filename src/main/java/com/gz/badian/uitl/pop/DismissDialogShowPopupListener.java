/*
 * Closes the dialog, then builds a fresh login window through createLoginPopup. It shows that
 * window at the bottom of the window that popup.anchorView belongs to, with zero x and y offset.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class DismissDialogShowPopupListener implements android.view.View.OnClickListener {

	final LoginPopup popup;
	
	private final AlertDialog dialog;
	
	DismissDialogShowPopupListener(LoginPopup loginPopup, AlertDialog alertDialog) {
		popup = loginPopup;
		dialog = alertDialog;
	}
	public final void onClick(View view) {
		dialog.dismiss();
		PopupWindow loginWindow = popup.createLoginPopup();
		loginWindow.showAtLocation(popup.anchorView, Gravity.BOTTOM, 0, 0);
	}
}
