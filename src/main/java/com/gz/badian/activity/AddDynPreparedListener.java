/*
 * Once the player reports it is prepared, starts the activity's own mediaPlayer field rather than
 * the callback argument.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class AddDynPreparedListener implements MediaPlayer.OnPreparedListener {
	final AddDynActivity activity;
	
	AddDynPreparedListener(AddDynActivity addDyn) {
		this.activity = addDyn;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		this.activity.mediaPlayer.start();
	}
}
