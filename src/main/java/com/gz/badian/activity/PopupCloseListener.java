/*
 * Close option of the photo popup: dismisses the popup and nothing else.
 */
package com.gz.badian.activity;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
	final MoreUserInfoActivity.PhotoPopup popup;
	
	PopupCloseListener(MoreUserInfoActivity.PhotoPopup popup) {
		this.popup = popup;
	}
	
	public final void onClick(View v) {
		popup.dismiss();
	}
}
