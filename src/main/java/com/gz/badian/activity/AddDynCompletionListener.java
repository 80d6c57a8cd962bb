/*
 * When the media player finishes playback, asks AddDynActivity to restore its audio icon through
 * resetAudioIcon.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class AddDynCompletionListener implements MediaPlayer.OnCompletionListener {
	final AddDynActivity addDyn;
	AddDynCompletionListener(AddDynActivity addDyn) {
		super();
		this.addDyn = addDyn;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		addDyn.resetAudioIcon();
	}
}
