/*
 * As soon as a player reports that it is prepared, starts playback on the fragment's mediaPlayer.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class TabYanYiPlayerPreparedListener implements
		MediaPlayer.OnPreparedListener {
	final TabYanYiFm3 fragment;

	TabYanYiPlayerPreparedListener(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		this.fragment.mediaPlayer.start();
	}

}
