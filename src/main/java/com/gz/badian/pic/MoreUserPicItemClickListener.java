/*
 * Opens ImageGridActivity for the album clicked in the list, passing the activity's type and that
 * album's imageList as extras, and waits for a result with request code 101.
 */
package com.gz.badian.pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 选择相册后打开相册中的图片
 * @Description: MoreUserPicActivity中使用
 */
final class MoreUserPicItemClickListener implements AdapterView.OnItemClickListener {
	final MoreUserPicActivity activity;
	
	MoreUserPicItemClickListener(MoreUserPicActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		intent.putExtra("type", activity.type);
		// The cast throws ClassCastException if the list's runtime type is not Serializable.
		intent.putExtra("imagelist", (Serializable) activity.imageBuckets.get(position).imageList);
		activity.startActivityForResult(intent, 101);
	}
}
