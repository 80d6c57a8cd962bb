/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and checks its "reason" extra. For "homekey" it marks
 * the activity as screen-off and releases its media player. The "recentapps" reason is matched but
 * triggers nothing.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class HomeKeyReceiver5 extends BroadcastReceiver {
	
	HomeKeyReceiver5(YanYiMcActivity yanYiMcActivity) {
		super();
		this.reasonKey = "reason";
		this.homeKey = "homekey";
		this.recentAppsKey = "recentapps";
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any exception raised while handling the broadcast, such as from a null action, is
		// swallowed here.
		try{
			final String action = intent.getAction();
			if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
				final String reason = intent.getStringExtra(reasonKey);
				if(TextUtils.equals(reason, homeKey)){
					//按下Home
					activity.isScreenOff = true;
					// Only a non-null player is released, and YanYiMcActivity.clearMediaPlayer
					// runs right after the release.
					if(activity.mediaPlayer != null){
						activity.mediaPlayer.release();
						YanYiMcActivity.clearMediaPlayer(activity);
					}
				}else if(TextUtils.equals(reason, recentAppsKey)){
					//最近任务
				}
			}
		}catch(Exception e){
		}
	}
	
	final YanYiMcActivity activity;
	private String reasonKey;
	private String homeKey;
	private String recentAppsKey;
}
