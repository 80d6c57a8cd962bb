package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

/**
 * yes_btn of the Weibo preview. It closes the dialog and keeps the thumbnail, since no cancel
 * listener is set on that dialog.
 */
final class CancelDialogListener2 implements View.OnClickListener {
	final SharePopup popup;
	private final AlertDialog shareDialog;

	CancelDialogListener2(SharePopup popup, AlertDialog shareDialog) {
		this.popup = popup;
		this.shareDialog = shareDialog;
	}

	@Override
	public final void onClick(View v) {
		shareDialog.cancel();
	}
}
