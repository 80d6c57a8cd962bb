/*
 * Closes the photo popup, then opens MoreUserPicNewActivity for a result with request code 10. The
 * activity's mediaType goes along as the "type" extra.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.pic.MoreUserPicNewActivity;

final class OpenMorePicClickListener implements View.OnClickListener {
	OpenMorePicClickListener(AddDynActivity.PhotoPopupWindow photoPopupWindow) {
		super();
		dialog = photoPopupWindow;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent localIntent = new Intent(dialog.activity, MoreUserPicNewActivity.class);
		localIntent.putExtra("type",  dialog.activity.mediaType);
		dialog.activity.startActivityForResult(localIntent, 10);
	}
	final AddDynActivity.PhotoPopupWindow dialog;
}
