/*
 * Calls UserInfoDynActivity's stopAudio when its MediaPlayer finishes the current clip.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class DynPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final UserInfoDynActivity	activity;

	DynPlayerCompletionListener(final UserInfoDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		activity.stopAudio();
	}

}
