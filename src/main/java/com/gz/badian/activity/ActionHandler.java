/*
 * Routes three message codes to static helpers of YanYiBaDianActivity: 1 resizes the video
 * surface, 2 passes the whole Message to handlePlayerEvent, and 3 hides the video progress. Any
 * other code goes to Handler's default handleMessage, which does nothing.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

final class ActionHandler extends Handler {

    final YanYiBaDianActivity activity;

    ActionHandler(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                YanYiBaDianActivity.resizeVideoSurface(activity);
                return;
            case 2:
            	YanYiBaDianActivity.handlePlayerEvent(activity, msg);
                return;
            case 3:
            	YanYiBaDianActivity.hideVideoProgress(activity);
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
