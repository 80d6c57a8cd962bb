/*
 * When clicked, forwards its stored map to UserInfoActivity's handler as message 10.
 * UserInfoHandler then stops the current clip and plays the map's "audiourl", animating the
 * "imageview" icon.
 */
package com.gz.badian.activity;

import android.view.View;

import java.util.Map;

final class UserInfoSendClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    private final Map data;

    UserInfoSendClickListener(UserInfoActivity activity, Map map) {
        this.activity = activity;
        this.data = map;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(
                10, this.data));
    }
}
