/*
 * Handles message codes for ThemeDynActivity. Code 1 plays a voice clip while animating its
 * speaker icon; code 2 shows a toast and removes one dyn from the adapter. Code 0 and any other
 * code do nothing.
 */
package com.gz.badian.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.badian.R;

import java.util.Map;

final class ThemeDynHandler extends Handler {
	final ThemeDynActivity activity;

	ThemeDynHandler(ThemeDynActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
		} else if (msg.what == 1) {
			// stopVoice runs before the new icon is stored, so it acts on the previous clip's icon
			// and player.
			this.activity.stopVoice();
			// msg.obj must be a map with an ImageView under "imageview" and a String URL under
			// "audiourl".
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			this.activity.voiceIcon = (ImageView) map.get("imageview");
			this.activity.voiceIcon.setImageResource(R.drawable.anim_audio_play);
			// The cast only works if anim_audio_play, set just above, is an animation drawable.
			this.activity.animation = (AnimationDrawable) this.activity.voiceIcon
					.getDrawable();
			this.activity.animation.start();
			String path = (String) map.get("audiourl");
			this.activity.playVoice(path);
		} else if (msg.what == 2) {
			Toast.makeText(this.activity, "删除成功", Toast.LENGTH_SHORT).show();
            // For code 2, msg.obj must be the Integer position of the dyn to remove.
            int position = (Integer) msg.obj;
            this.activity.adapter.removeDyn(position);
		}
	}
}
