/*
 * Starts activity.player once the media player reports it is prepared.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class RoomDynPreparedListener implements MediaPlayer.OnPreparedListener {
	final RoomDynActivity activity;

	RoomDynPreparedListener(RoomDynActivity roomDynActivity) {
		activity = roomDynActivity;
	}

	public final void onPrepared(MediaPlayer paramAnonymousMediaPlayer) {
		activity.player.start();
	}
}
