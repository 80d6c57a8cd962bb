/*
 * Opens MoreUserPicNew3Activity for the clicked album with the activity's type and that album's
 * imageList as extras, using request code 14.
 */
package com.gz.badian.pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 选择相册后打开相册中的图片
 * @Description: MoreUserPicNew2Activity中使用
 */
final class MoreUserPicNew2ItemClickListener implements AdapterView.OnItemClickListener {
	final MoreUserPicNew2Activity activity;
	
	MoreUserPicNew2ItemClickListener(MoreUserPicNew2Activity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MoreUserPicNew3Activity.class);
		intent.putExtra("type", activity.type);
		// position indexes imageBuckets directly, so the list must show buckets in that order; a
		// non-Serializable list fails the cast.
		intent.putExtra("imagelist", (Serializable) activity.imageBuckets.get(position).imageList);
		activity.startActivityForResult(intent, 14);
	}
}
