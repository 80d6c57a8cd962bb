/*
 * When video playback ends, the player is released, since it can no longer be used, and
 * DynVideoPlayActivity is left as if Back had been pressed.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class DynVideoCompletionListener implements MediaPlayer.OnCompletionListener {

	DynVideoCompletionListener(DynVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		if (player != null) {
			player.release();

		}
		activity.onBackPressed();
	}

	final DynVideoPlayActivity activity;
}
