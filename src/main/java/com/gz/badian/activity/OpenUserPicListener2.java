/*
 * Photo popup option that closes the popup and opens MoreUserPicActivity, passing the activity's
 * photoType under the extra "type".
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.pic.MoreUserPicActivity;

final class OpenUserPicListener2 implements View.OnClickListener {
	final MoreUserInfoActivity.PhotoPopup popup;
	
	OpenUserPicListener2(MoreUserInfoActivity.PhotoPopup popup) {
		this.popup = popup;
	}
	
	public final void onClick(View v) {
		popup.dismiss();
		Intent intent = new Intent(popup.activity, MoreUserPicActivity.class);
		intent.putExtra("type", popup.activity.photoType);
		popup.activity.startActivity(intent);
	}
}
