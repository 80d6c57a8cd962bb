package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

/**
 * yes_btn of the Weibo preview. It closes the dialog and posts the share; the thumbnail is kept,
 * since no cancel listener is set on that dialog, and the post's listener recycles it.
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
		popup.postWeiboShare();
	}
}
