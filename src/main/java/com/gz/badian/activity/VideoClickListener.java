/*
 * Starts DynVideoPlayActivity for the captured dyn's video, passing its cover image under imgPath
 * and its video URL under path.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.bean.Dyn;

final class VideoClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity activity;
	private final Dyn dyn;
	
	VideoClickListener(YanYiBaDian2Activity act, Dyn d){
		activity = act;
		dyn = d;
	}

	@Override
	public final void onClick(View v) {
		// A click on an item with no video URL returns here and opens nothing.
		if(dyn.getVideoUrl() == null || "".equals(dyn.getVideoUrl())){
			return;
		}
		//点击播放视频
		Intent intent = new Intent(activity, DynVideoPlayActivity.class);
		intent.putExtra("imgPath", dyn.getVideoImageUrl());
		intent.putExtra("path", dyn.getVideoUrl());
		activity.startActivity(intent);
	}
}
