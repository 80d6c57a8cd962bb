/*
 * Sends the back button's click to the activity's onBackPressed(), giving the same result as the
 * system back key.
 */
package com.gz.badian.pic;

import android.view.View;

/**
 * 返回
 * @Description: MoreUserPicNew2Activity中使用
 */
final class MoreUserPicNew2BackListener implements View.OnClickListener {
	final MoreUserPicNew2Activity activity;
	
	MoreUserPicNew2BackListener(MoreUserPicNew2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
