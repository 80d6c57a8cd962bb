/*
 * Starts DynMsgActivity's mediaPlayer only once it reports through this callback that preparation
 * has finished.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class DynMsgPreparedListener implements MediaPlayer.OnPreparedListener {

	DynMsgPreparedListener(DynMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		activity.mediaPlayer.start();
	}

	final DynMsgActivity activity;
}
