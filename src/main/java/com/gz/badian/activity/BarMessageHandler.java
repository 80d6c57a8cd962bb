/*
 * A Handler bound to MoreBarActivity that ignores every message, so posting to it has no visible
 * effect.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

final class BarMessageHandler extends Handler {
    final MoreBarActivity activity;

    BarMessageHandler(MoreBarActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        // No message needs handling here.
    }
}
