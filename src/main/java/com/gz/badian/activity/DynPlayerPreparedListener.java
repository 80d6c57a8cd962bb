/*
 * Starts UserInfoDynActivity's player as soon as asynchronous preparation of the audio source
 * completes.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class DynPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final UserInfoDynActivity	activity;

	DynPlayerPreparedListener(final UserInfoDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		activity.player.start();
	}
}
