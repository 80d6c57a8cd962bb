/*
 * Closes the activity with result code 13 and an Intent naming MoreUserPicNewActivity; the intent
 * holds no extras, so the caller gets only the code.
 */
package com.gz.badian.pic;

import android.content.Intent;
import android.view.View;

/**
 * 完成按钮的监听--返回相册界面
 * @Description: MoreUserPicNew2Activity中使用
 */
final class MoreUserPicNew2DoneListener implements View.OnClickListener {
	final MoreUserPicNew2Activity activity;
	
	MoreUserPicNew2DoneListener(MoreUserPicNew2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MoreUserPicNewActivity.class);
		activity.setResult(13, intent);
		activity.finish();
	}
}
