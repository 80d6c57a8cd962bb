package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOffReceiver extends BroadcastReceiver {
	final YanYiBaDian1Activity activity;

	ScreenOffReceiver(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context arg0, Intent intent) {
		try {
			// On screen off the activity is marked extraFlag and any player is released.
			// Exceptions are swallowed so the broadcast cannot crash the activity.
			if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				activity.extraFlag=true;
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.release();
					YanYiBaDian1Activity.clearMediaPlayer(activity);
				}
			}
		} catch (Exception e) {
		}
	}
}
