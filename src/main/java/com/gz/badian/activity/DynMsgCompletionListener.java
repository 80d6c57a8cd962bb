/*
 * When the MediaPlayer reaches the end of its clip, DynMsgActivity's stopAudio is called to end
 * audio playback.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class DynMsgCompletionListener implements MediaPlayer.OnCompletionListener {

	DynMsgCompletionListener(DynMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		activity.stopAudio();
	}

	final DynMsgActivity activity;
}
