/*
 * When a voice clip finishes, calls ThemeDynActivity.stopVoice, the same call ThemeDynHandler
 * makes before starting a new clip.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class ThemeDynPlayerCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final ThemeDynActivity activity;

	ThemeDynPlayerCompletionListener(ThemeDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.activity.stopVoice();
	}
}
