/*
 * Click listener that dismisses the AlertDialog it was built with. Dismiss, unlike cancel, does
 * not fire the dialog's cancel listener.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener {

	final LoginPopup popup;
	
	private final AlertDialog dialog;
	
	DismissDialogListener(LoginPopup loginPopup, AlertDialog alertDialog) {
		popup = loginPopup;
		dialog = alertDialog;
	}
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
