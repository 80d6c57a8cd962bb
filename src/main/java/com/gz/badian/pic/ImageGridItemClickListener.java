/*
 * Opens MoreUserPicBigActivity for a tapped grid cell, passing that image's path and the
 * activity's type as extras. The position indexes activity.images directly, so the grid's adapter
 * must show that same list in the same order.
 */
package com.gz.badian.pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击图片，打开大图确认上传
 * @Description: ImageGridActivity中使用
 */
final class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MoreUserPicBigActivity.class);
		intent.putExtra("path", activity.images.get(position).imagePath);
		intent.putExtra("type", activity.type);
		activity.startActivity(intent);
	}
}
