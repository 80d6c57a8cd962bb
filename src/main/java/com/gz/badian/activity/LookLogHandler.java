/*
 * Handles MoreLookLogActivity's two codes. refreshType puts the posted list into the adapter and
 * redraws it. loadMoreType, which LookLogPollTask schedules after clearing history, closes the
 * screen through onBackPressed.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class LookLogHandler extends Handler {
    final MoreLookLogActivity activity;

    LookLogHandler(MoreLookLogActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == activity.refreshType) {
            activity.lookLogAdapter.setItems((List) msg.obj);
            activity.lookLogAdapter.notifyDataSetChanged();
        } else if (msg.what == activity.loadMoreType) {
            activity.onBackPressed();
        }
    }
}
