/*
 * Photo popup option that closes the popup first and then starts taking a photo through the
 * activity's static takePhoto.
 */
package com.gz.badian.activity;

import android.view.View;

final class PopupEditListener implements View.OnClickListener {
	final MoreUserInfoActivity.PhotoPopup popup;
	
	PopupEditListener(MoreUserInfoActivity.PhotoPopup popup) {
		this.popup = popup;
	}
	
	public final void onClick(View v) {
		popup.dismiss();
		MoreUserInfoActivity.takePhoto(popup.activity);
	}
}
