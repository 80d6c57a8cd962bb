/*
 * Cancel button for a dialog opened from the profile screen; it only cancels that dialog and
 * changes no user data.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 *  实现Dialog取消
 */
final class DialogCancelListener implements View.OnClickListener {
	final MoreUserInfoActivity activity;
	private final AlertDialog dialog;
	
	DialogCancelListener(MoreUserInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		dialog.cancel();
	}
}
