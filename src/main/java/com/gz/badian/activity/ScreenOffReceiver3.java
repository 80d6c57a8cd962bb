/*
 * Broadcast receiver that, on the screen-off action, sets screenOff, releases the activity's
 * mediaPlayer and then lets clearMediaPlayer drop the activity's reference to it. Null intents and
 * other actions are ignored, and any exception is swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOffReceiver3 extends BroadcastReceiver {

    ScreenOffReceiver3(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String action = intent.getAction();
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    activity.screenOff = true;
                    // release runs before clearMediaPlayer so the player is freed while the
                    // reference to it still exists; when the player is already null, both steps
                    // are skipped.
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.release();
                        YanYiBaDianActivity.clearMediaPlayer(activity);
                    }
                }
            }
        } catch (Exception e) { }
    }

    final YanYiBaDianActivity activity;
}
