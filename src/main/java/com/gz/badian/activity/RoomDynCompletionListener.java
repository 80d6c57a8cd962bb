/*
 * When the media player finishes, calls stopAnimation on the activity.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class RoomDynCompletionListener implements MediaPlayer.OnCompletionListener {

	final RoomDynActivity activity;
	
	RoomDynCompletionListener(RoomDynActivity roomDynActivity) {
		activity = roomDynActivity;
	}

	public final void onCompletion(MediaPlayer paramAnonymousMediaPlayer) {
		activity.stopAnimation();
	}
}
