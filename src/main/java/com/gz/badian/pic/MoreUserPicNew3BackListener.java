/*
 * Passes the back button's click to the activity's onBackPressed(), so leaving this screen works
 * like the system back key.
 */
package com.gz.badian.pic;

import android.view.View;

/**
 * 返回查看图片
 * @Description: MoreUserPicNew3Activity中使用
 */
final class MoreUserPicNew3BackListener implements View.OnClickListener {
	final MoreUserPicNew3Activity activity;
	
	MoreUserPicNew3BackListener(MoreUserPicNew3Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
