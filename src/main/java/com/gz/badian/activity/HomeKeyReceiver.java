/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS. When the reason extra is "homekey", it sets extraFlag on
 * the activity and releases its media player before calling clearMediaPlayer. A "recentapps"
 * reason is matched but does nothing, and any exception is swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class HomeKeyReceiver extends BroadcastReceiver {
	final YanYiBaDian1Activity activity;

	HomeKeyReceiver(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	String reasonKey = "reason";
	String homeKeyValue = "homekey";
	String recentAppsValue = "recentapps";

	@Override
	public final void onReceive(Context arg0, Intent intent) {
		try {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (TextUtils.equals(reason, homeKeyValue)) {
					activity.extraFlag=true;
					// The null check skips both release and clearMediaPlayer when no player
					// exists.
					if (activity.mediaPlayer != null) {
						activity.mediaPlayer.release();
						YanYiBaDian1Activity.clearMediaPlayer(activity);
					}
				} else if (TextUtils.equals(reason, recentAppsValue)) {
				}
			}
		} catch (Exception e) {
		}
	}
}
