/*
 * On ACTION_SCREEN_OFF, sets the activity's isScreenOff flag. When a media player exists, it
 * releases the player and calls YanYiMcActivity.clearMediaPlayer, the same steps HomeKeyReceiver5
 * takes for the home key.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOffReceiver6 extends BroadcastReceiver {
	ScreenOffReceiver6(YanYiMcActivity yanYiMcActivity) {
		super();
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		try{
			if(intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
				activity.isScreenOff = true;
				if(activity.mediaPlayer != null){
					activity.mediaPlayer.release();
					YanYiMcActivity.clearMediaPlayer(activity);
				}
			}
		}catch(Exception e){
		}
	}
	
	final YanYiMcActivity activity;
}
