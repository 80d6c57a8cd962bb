/*
 * Broadcast receiver for the app's own "com.gz.badian.netchage" action. On that action it marks
 * the room as not joined and reloads the stream info for the same room; exceptions, including a
 * null action, are swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetChangeReceiver3 extends BroadcastReceiver {

    NetChangeReceiver3(YanYiBaDianActivity parent) {
        activity = parent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String action = intent.getAction();
                if(action.equals("com.gz.badian.netchage")) {
                    // awaitingEcho makes the next successful cheer send in SendCheerTask schedule
                    // code 3 on mainHandler after 10 s. joined is cleared before loadStreamInfo
                    // runs for the unchanged roomId.
                    activity.awaitingEcho = true;
                    activity.joined = false;
                    activity.loadStreamInfo(activity.roomId);
                }
            }
            System.err.println((new StringBuilder("ffffffffffffffffffffff:netchange ")).toString());
        }
        catch (Exception ex) {
        }
    }

    final YanYiBaDianActivity activity;
}
