/*
 * When its button is clicked, closes the photo popup first and then calls the activity's
 * takePhoto.
 */
package com.gz.badian.activity;

import android.view.View;

final class PickerDoneClickListener implements View.OnClickListener {
	final AddDynActivity.PhotoPopupWindow dialog;
	PickerDoneClickListener(AddDynActivity.PhotoPopupWindow photoPopupWindow) {
		super();
		this.dialog = photoPopupWindow;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.activity.takePhoto();
	}
}
