/*
 * Media error listener that marks seekPending, saves the playback position, releases and nulls the
 * player, then shows the loading image and hides the progress and wifi tip views.
 */
package com.gz.badian.activity;

import android.media.MediaPlayer;
import android.view.View;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	final YanYiBarActivity activity;

	VideoErrorListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final boolean onError(MediaPlayer player, int what, int extra) {
	if(activity.mediaPlayer!=null) {
		activity.seekPending = true;
		activity.seekPosition = activity.mediaPlayer.getCurrentPosition();
		activity.mediaPlayer.release();
		activity.mediaPlayer = null;
	}
	activity.loadingImage.setVisibility(View.VISIBLE);
	activity.progressAll.setVisibility(View.GONE);
	activity.wifiTipText.setVisibility(View.INVISIBLE);
	// Returning false tells MediaPlayer the error was not handled, so it then calls its completion
	// listener if one is set.
	return false;
}

}
