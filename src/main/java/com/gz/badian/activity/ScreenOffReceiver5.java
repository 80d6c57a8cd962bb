/*
 * Broadcast receiver that, on the screen-off action, marks the activity as resumedOnce, clears
 * UserUtil.frozen and stops the player. Any exception is swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gz.badian.util.UserUtil;

final class ScreenOffReceiver5 extends BroadcastReceiver {

    final YanYiBarActivity2 activity;

    ScreenOffReceiver5(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void onReceive(Context context, Intent intent) {
        try {
            // Both a null intent and any other action are ignored.
            if (intent != null && "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                activity.resumedOnce = true;
                UserUtil.frozen = false;
                activity.player.stop();
            }
        } catch (Exception exception) {
        }
    }
}
