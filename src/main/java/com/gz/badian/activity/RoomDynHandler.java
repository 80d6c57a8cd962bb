/*
 * Handles the dynamic list's messages. Code 0 is ignored, 1 plays an audio clip with an animated
 * icon, and 2 shows a deleted toast and removes the entry at the Integer index in obj from the
 * adapter.
 */
package com.gz.badian.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.badian.R;

import java.util.Map;

final class RoomDynHandler extends Handler {
	final RoomDynActivity activity;

	RoomDynHandler(RoomDynActivity roomDynActivity) {
		activity = roomDynActivity;
	}

	public final void handleMessage(Message paramAnonymousMessage) {
		if (paramAnonymousMessage.what == 0) {
			return;
		}
		if (paramAnonymousMessage.what == 1) {
			// Stops the running animation before playIcon and loadingAnim are replaced. The obj
			// map supplies the imageview to animate and the audiourl to play.
			activity.stopAnimation();
			Map localMap = (Map) paramAnonymousMessage.obj;
			activity.playIcon = ((ImageView) localMap.get("imageview"));
			activity.playIcon.setImageResource(R.drawable.anim_audio_play);
			activity.loadingAnim = ((AnimationDrawable) activity.playIcon
					.getDrawable());
			activity.loadingAnim.start();
			String str = (String) localMap.get("audiourl");
			RoomDynActivity localRoomDynActivity = activity;
			ImageView localImageView = activity.playIcon;
			localRoomDynActivity.playAudio(str);
			return;
		} else if (paramAnonymousMessage.what == 2) {
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			int i = ((Integer) paramAnonymousMessage.obj).intValue();
			activity.adapter.removeDyn(i);
		}
	}
}
