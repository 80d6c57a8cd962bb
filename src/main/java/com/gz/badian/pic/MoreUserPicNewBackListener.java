/*
 * Click listener that makes a back control in MoreUserPicNewActivity act like the system back key
 * by calling the activity's onBackPressed on every click.
 */
package com.gz.badian.pic;

import android.view.View;

/**
 * 返回查看图片
 * @Description: MoreUserPicNewActivity中使用
 */
final class MoreUserPicNewBackListener implements View.OnClickListener {
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewBackListener(MoreUserPicNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
