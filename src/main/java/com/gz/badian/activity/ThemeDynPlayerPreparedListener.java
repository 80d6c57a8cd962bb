/*
 * As soon as a player reports that it is prepared, starts playback on ThemeDynActivity's
 * mediaPlayer.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class ThemeDynPlayerPreparedListener implements
		MediaPlayer.OnPreparedListener {
	final ThemeDynActivity activity;

	ThemeDynPlayerPreparedListener(ThemeDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		this.activity.mediaPlayer.start();
	}
}
