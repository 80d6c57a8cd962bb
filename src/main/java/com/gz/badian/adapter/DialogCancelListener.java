/*
 * Cancel button of a DynAdapter dialog. It cancels the dialog, which, unlike dismiss, also fires
 * any cancel listener set on it.
 */
package com.gz.badian.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final DynAdapter owner;
	private final AlertDialog dialog;

	DialogCancelListener(DynAdapter owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.cancel();
	}
}
