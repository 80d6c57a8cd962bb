/*
 * Runnable that initialises the FaceManager singleton with the activity's Application, then logs a
 * marker line once init returns.
 */
package com.gz.badian;

import android.util.Log;

import com.gz.badian.chatface.FaceManager;

final class FaceInitTask implements Runnable {

    final MainActivity activity;
    
    FaceInitTask(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        FaceManager.getInstance().init(
                activity.getApplication());
        Log.e("main", "ffff_initFace");
    }
}
