/*
 * Broadcast receiver for the close-system-dialogs broadcast. When its reason extra is "homekey" it
 * sets screenOff, releases the activity's mediaPlayer and clears the activity's reference to it,
 * just as ScreenOffReceiver3 does for screen-off. The "recentapps" reason and every other reason
 * change nothing.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class HomeKeyReceiver3 extends BroadcastReceiver {

    HomeKeyReceiver3(YanYiBaDianActivity activity) {
        this.activity = activity;
        // TextUtils.equals compares the extra with these fixed strings and returns false when the
        // reason extra is missing (null), so a broadcast without a reason is ignored.
        reasonKey = "reason";
        homeKeyValue = "homekey";
        recentAppsValue = "recentapps";
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null action throws inside the try and is dropped along with any other exception, so
        // this receiver never throws out of onReceive.
        try {
            String action = intent.getAction();
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String type = intent.getStringExtra(reasonKey);
                if (TextUtils.equals(type, homeKeyValue)) {
                    activity.screenOff = true;
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.release();
                        YanYiBaDianActivity.clearMediaPlayer(activity);
                    }
                } else if (TextUtils.equals(type, recentAppsValue)) {
                }
            }
        }
        catch (Exception ex) {
        }
    }

    final YanYiBaDianActivity activity;
    String reasonKey;
    String homeKeyValue;
    String recentAppsValue;
}
