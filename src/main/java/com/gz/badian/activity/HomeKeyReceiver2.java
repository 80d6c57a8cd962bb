/*
 * Listens for close-system-dialogs broadcasts and, when the reason extra marks a home key press,
 * sets the activity's dataLoaded flag and releases and clears its media player.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

	final class HomeKeyReceiver2 extends BroadcastReceiver {  
		final YanYiBaDian2Activity activity;
	    String SYSTEM_REASON = "reason";
	    String SYSTEM_HOME_KEY = "homekey";
	    String SYSTEM_RECENT_APPS = "recentapps";
	    
	    HomeKeyReceiver2(YanYiBaDian2Activity act){
	    	activity = act;
	    }
	    
	    @Override  
    public final void onReceive(Context context, Intent intent) {  
        try {  
            String action = intent.getAction();  
            // Any exception in this block, including one from a broadcast with no action, is
            // caught and ignored.
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {  
                String reason = intent.getStringExtra(SYSTEM_REASON);  
                // TextUtils.equals accepts a null reason, so a broadcast without the extra matches
                // neither branch and changes nothing.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {  
                    //表示按了home键,程序到了后台  
                    //停止播放音频
                	activity.dataLoaded = true;
                	// Release runs before clearMediaPlayer; with no player present only the
                	// dataLoaded flag changes.
                	if(activity.mediaPlayer != null){
	            		activity.mediaPlayer.release();
	            		YanYiBaDian2Activity.clearMediaPlayer(activity);
                	}
                } else if(TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {  
                    //表示长按home键,显示最近使用的程序列表  
                }
            }  
        } catch (Exception e) { }
    }  
	}
