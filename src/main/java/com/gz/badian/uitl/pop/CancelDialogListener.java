/*
 * Click listener that cancels the AlertDialog given at construction, so a cancel listener set on
 * that dialog also fires.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

	private final AlertDialog dialog;
	
	CancelDialogListener(AlertDialog alertDialog) {
		dialog = alertDialog;
	}
	public final void onClick(View view) {
		dialog.cancel();
	}
}
