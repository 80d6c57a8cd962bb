/*
 * On a screen-off broadcast, sets the activity's dataLoaded flag and, if a media player exists,
 * releases it and clears it from the activity.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOffReceiver2 extends BroadcastReceiver{
	final YanYiBaDian2Activity activity;
	
	ScreenOffReceiver2(YanYiBaDian2Activity act){
		activity = act;
	}
	
    /**屏幕关闭时释放播放器 */
    @Override 
    public final void onReceive(Context context, Intent intent) { 
    	try{
			//获得Action 
			String action1 = null; 
			// A null intent or null action is skipped, and any Exception thrown further on is
			// swallowed so none escapes onReceive.
			if(intent!=null)
				action1 = intent.getAction(); 
			 
			 if(action1 != null){
				if(Intent.ACTION_SCREEN_OFF.equals(action1)){
		    		activity.dataLoaded = true;
		    		if(activity.mediaPlayer != null){
			    		activity.mediaPlayer.release();
			    		YanYiBaDian2Activity.clearMediaPlayer(activity);
		    		}
		    	}
			 }
    	}catch (Exception ex) { }
    }
}
