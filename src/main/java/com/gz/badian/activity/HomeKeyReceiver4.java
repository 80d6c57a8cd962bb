/*
 * Broadcast receiver for the close-system-dialogs action. When the reason extra equals "homekey",
 * it marks the activity as resumedOnce, clears UserUtil.frozen and stops the player. Other reasons
 * cause no change, and any exception is swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gz.badian.util.UserUtil;

final class HomeKeyReceiver4 extends BroadcastReceiver {

    final YanYiBarActivity2 activity;
    /**
     * The extra key and the two reason values are held in instance fields set by the constructor,
     * not in constants.
     */
    String reasonKey;
    String homeKeyValue;
    String recentAppsValue;


    HomeKeyReceiver4(YanYiBarActivity2 yanYiBarActivity2) {
        reasonKey = "reason";
        homeKeyValue = "homekey";
        recentAppsValue = "recentapps";
        activity = yanYiBarActivity2;
    }

    public final void onReceive(Context context, Intent intent) {
        try {
            // A null action would throw here and be caught, rather than being skipped.
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String s = intent.getStringExtra(reasonKey);
                // TextUtils.equals is null-safe, so a missing reason extra simply does not match.
                if (TextUtils.equals(s, homeKeyValue)) {
                    // Stopping the player here is the same as the screen-off path in
                    // ScreenOffReceiver5.
                    activity.resumedOnce = true;
                    UserUtil.frozen = false;
                    activity.player.stop();
                } else if (!TextUtils.equals(s, recentAppsValue)) {
                }
            }
        } catch (Exception exception) {
        }
    }
}
