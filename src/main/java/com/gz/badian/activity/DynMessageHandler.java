/*
 * Handles UserInfoDynActivity's UI messages: code 1 starts a clip with an animated icon, and code
 * 2 removes a deleted item from the adapter.
 */
package com.gz.badian.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.badian.R;

import java.util.Map;

final class DynMessageHandler extends Handler {
	final UserInfoDynActivity	activity;

	DynMessageHandler(final UserInfoDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			// Any current playback is stopped before audioIcon and audioAnim are overwritten for
			// the new clip.
			activity.stopAudio();
			@SuppressWarnings("unchecked")
			final Map<String, Object> audioParam = (Map<String, Object>) msg.obj;
			activity.audioIcon = (ImageView) audioParam.get("imageview");
			activity.audioIcon.setImageResource(R.drawable.anim_audio_play);
			activity.audioAnim = (AnimationDrawable) activity.audioIcon
					.getDrawable();
			activity.audioAnim.start();
			final String audioUrl = (String) audioParam.get("audiourl");
			activity.playAudio(audioUrl);
		} else if (msg.what == 2) {
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			// msg.obj carries the adapter position to remove, boxed as an Integer.
			final int positionInt = (Integer) msg.obj;
			activity.adapter.removeDyn(positionInt);
		}
	}
}
