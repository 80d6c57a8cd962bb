/*
 * Starts DynVideoPlayActivity for a post's video, passing the cover image URL as imgPath and the
 * video URL as path.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.DynVideoPlayActivity;
import com.gz.badian.bean.Dyn;

final class VideoClickListener implements View.OnClickListener {
	final DynAdapter owner;
	private final Dyn dyn;

	VideoClickListener(DynAdapter owner, Dyn dyn) {
		this.owner = owner;
		this.dyn = dyn;
	}

	public final void onClick(View v) {
		// A post with a null or empty video URL ignores the click.
		if (dyn.getVideoUrl() == null || "".equals(dyn.getVideoUrl())) {
			return;
		}
		//点击播放视频
		Intent intent = new Intent(owner.context, DynVideoPlayActivity.class);
		intent.putExtra("imgPath", dyn.getVideoImageUrl());
		intent.putExtra("path", dyn.getVideoUrl());
		// Required because the owner's context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
