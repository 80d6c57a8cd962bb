/*
 * Click handler for the share sheet's QQ button: it dismisses the sheet, creates the popup's
 * Tencent instance, then builds and sends the share on a new thread.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.tauth.Tencent;

final class QqClickListener implements View.OnClickListener {
	final SharePopup popup;
	private final AlertDialog shareDialog;

	QqClickListener(SharePopup popup, AlertDialog shareDialog) {
		this.popup = popup;
		this.shareDialog = shareDialog;
	}

	@Override
	public final void onClick(View v) {
		shareDialog.dismiss();
		// Must be assigned before QqShareTask starts, because that task reads popup.tencent.
		popup.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", popup.activity);
		new Thread(new QqShareTask(this)).start();
	}
}
