/*
 * Click handler for the Weibo preview's no_btn. It cancels the dialog, then recycles the shared
 * thumbnail bitmap and clears it, so later readers see null.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class CancelAndRecycleListener implements View.OnClickListener {
	final SharePopup popup;
	private final AlertDialog shareDialog;

	CancelAndRecycleListener(SharePopup popup, AlertDialog shareDialog) {
		this.popup = popup;
		this.shareDialog = shareDialog;
	}

	public final void onClick(View v) {
		shareDialog.cancel();
		if (null != popup.thumbnail) {
			popup.thumbnail.recycle();
			popup.thumbnail = null;
		}
	}
}
