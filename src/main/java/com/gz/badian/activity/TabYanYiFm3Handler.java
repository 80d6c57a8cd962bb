/*
 * Handles message codes for TabYanYiFm3. Code 1 plays a voice clip while animating its speaker
 * icon; code 2 shows a toast and removes one dyn from the adapter. Code 0 and any other code do
 * nothing.
 */
package com.gz.badian.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.badian.R;

import java.util.Map;

final class TabYanYiFm3Handler extends Handler {
	final TabYanYiFm3 fragment;

	TabYanYiFm3Handler(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
		} else if (msg.what == 1) {
			// stopVoice runs before the new icon is stored, so it acts on the previous clip's icon
			// and player.
			this.fragment.stopVoice();
			// msg.obj must be a map with an ImageView under "imageview" and a String URL under
			// "audiourl".
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			this.fragment.voiceIcon = (ImageView) map.get("imageview");
			this.fragment.voiceIcon.setImageResource(R.drawable.anim_audio_play);
			// The cast only works if anim_audio_play, set just above, is an animation drawable.
			this.fragment.animation = (AnimationDrawable) this.fragment.voiceIcon
					.getDrawable();
			this.fragment.animation.start();
			String path = (String) map.get("audiourl");
			this.fragment.playVoice(path);
		} else if (msg.what == 2) {
			Toast.makeText(this.fragment.activity,
					"删除成功", Toast.LENGTH_SHORT).show();
            // For code 2, msg.obj must be the Integer position of the dyn to remove.
            int position = (Integer) msg.obj;
            this.fragment.dynAdapter.removeDyn(position);
		}
	}
}
