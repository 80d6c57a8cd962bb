/*
 * Broadcast receiver for screen-off: it sets needReconnect, then saves the player's position into
 * seekPosition. After that it releases the media player and nulls the field. Other actions are
 * ignored, and any exception is swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//监听屏幕关闭的广播
final class ScreenOffReceiver4 extends BroadcastReceiver {
	
	final YanYiBarActivity activity;

	ScreenOffReceiver4(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onReceive(Context context, Intent intent) {
	try{
		if (intent != null) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_OFF.equals(action)) { // Action for
															// Screen off
				activity.needReconnect=true;
				//停止播放
				if(activity.mediaPlayer!=null) {
					 // The position is read before release, because a released player can no
					 // longer report it.
					 activity.seekPosition = activity.mediaPlayer.getCurrentPosition();
					activity.mediaPlayer.release();
					activity.mediaPlayer = null;
				}
			}
		}
	}catch(Exception e){
		
	}
}

}
