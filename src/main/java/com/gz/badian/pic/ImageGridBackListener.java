/*
 * Click listener that makes a back control in ImageGridActivity act like the system back key by
 * calling the activity's onBackPressed.
 */
package com.gz.badian.pic;

import android.view.View;

/**
 * 返回查看图片
 * @Description: ImageGridActivity中使用
 */
final class ImageGridBackListener implements View.OnClickListener {
	final ImageGridActivity activity;
	
	ImageGridBackListener(ImageGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
