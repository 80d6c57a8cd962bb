/*
 * When a voice clip finishes, calls the fragment's stopVoice, the same call TabYanYiFm3Handler
 * makes before starting a new clip.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;

final class TabYanYiPlayerCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final TabYanYiFm3 fragment;

	TabYanYiPlayerCompletionListener(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@Override
	public final void onCompletion(MediaPlayer arg0) {
		this.fragment.stopVoice();
	}

}
