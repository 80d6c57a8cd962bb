/*
 * Cancel listener of the main share sheet. It recycles and clears the thumbnail when the sheet is
 * cancelled by back press or by CloseDialogListener.
 */
package com.gz.badian.uitl.pop;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnCancelListener {
	final SharePopup popup;

	ShareCancelListener(SharePopup popup) {
		this.popup = popup;
	}

	public final void onCancel(DialogInterface dialog) {
		if (null != popup.thumbnail) {
			popup.thumbnail.recycle();
			popup.thumbnail = null;
		}

	}
}
