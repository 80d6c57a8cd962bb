/*
 * Click handler for the share sheet's return_last button. It uses cancel() rather than dismiss(),
 * so the sheet's ShareCancelListener runs and recycles the thumbnail.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	final SharePopup popup;
	private final AlertDialog shareDialog;

	CloseDialogListener(SharePopup popup, AlertDialog shareDialog) {
		this.popup = popup;
		this.shareDialog = shareDialog;
	}

	@Override
	public final void onClick(View v) {
		shareDialog.cancel();
	}
}
