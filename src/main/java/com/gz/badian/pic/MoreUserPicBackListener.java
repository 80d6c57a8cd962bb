/*
 * Routes the back button's click to the activity's onBackPressed(), so it acts the same as the
 * system back key.
 */
package com.gz.badian.pic;

import android.view.View;

/**
 * 返回
 * @Description: MoreUserPicActivity中使用
 */
final class MoreUserPicBackListener implements View.OnClickListener {
	final MoreUserPicActivity activity;
	
	MoreUserPicBackListener(MoreUserPicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
