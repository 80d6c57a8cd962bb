/*
 * Opens the album list screen for more pictures and forwards the owning activity's type extra. It
 * starts that screen for a result, so the chosen pictures come back to this activity.
 */
package com.gz.badian.pic;

import android.content.Intent;
import android.view.View;

/**
 * 更多图片：打开相册列表
 * @Description: MoreUserPicNewActivity中使用
 */
final class MoreUserPicNewMoreListener implements View.OnClickListener {
	final MoreUserPicNewActivity activity;

	MoreUserPicNewMoreListener(MoreUserPicNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 结果以请求码12返回onActivityResult
		Intent intent = new Intent(activity, MoreUserPicNew2Activity.class);
		intent.putExtra("type", activity.type);
		activity.startActivityForResult(intent, 12);
	}
}
