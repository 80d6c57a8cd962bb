/*
 * Starts UserInfoActivity's player as soon as asynchronous preparation of the audio source
 * completes.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	final UserInfoActivity	activity;

	AudioPreparedListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		activity.player.start();
	}
}
