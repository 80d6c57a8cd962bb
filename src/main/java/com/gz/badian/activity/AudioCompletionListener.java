/*
 * Ends UserInfoActivity audio playback through stopAudio once its MediaPlayer finishes the current
 * clip.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final UserInfoActivity	activity;

	AudioCompletionListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		activity.stopAudio();
	}

}
