/*
 * Click handler for the sheet's Weibo button. It dismisses the sheet without firing its cancel
 * listener, so the thumbnail stays for the preview, then starts the Weibo flow.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class WeiboClickListener implements View.OnClickListener {
	final SharePopup popup;
	private final AlertDialog shareDialog;

	WeiboClickListener(SharePopup popup, AlertDialog shareDialog) {
		this.popup = popup;
		this.shareDialog = shareDialog;
	}

	@Override
	public final void onClick(View v) {
		shareDialog.dismiss();
		popup.startWeiboShare();
	}
}
