/*
 * Runnable that writes the status bar height, measured by CommonUtil for the held activity, to the
 * error log.
 */
package com.gz.badian;

import android.util.Log;

import com.gz.badian.util.CommonUtil;

final class StatusHeightLogTask implements Runnable {

    final MainActivity activity;
    
    StatusHeightLogTask(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Log.e("main", "ffff_statusHeight:" + 
                CommonUtil.getStatusBarHeight(activity));
    }
}
