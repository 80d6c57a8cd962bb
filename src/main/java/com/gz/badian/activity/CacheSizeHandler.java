/*
 * Updates MoreSetActivity's cache display. loginMode recomputes the size and closes the
 * clear-cache dialog, and cacheType formats a Double megabyte figure into cacheText.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

final class CacheSizeHandler extends Handler {
    final MoreSetActivity activity;

    CacheSizeHandler(MoreSetActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == activity.loginMode) {
            activity.computeCacheSize();
            if (activity.clearCacheDialog != null && activity.clearCacheDialog.isShowing()) {
                activity.clearCacheDialog.cancel();
            }
        } else if (msg.what == activity.cacheType) {
            double cacheSize = ((Double) msg.obj);
            // The pattern gives two decimals plus a literal M: 3.14159 becomes 3.14M.
            DecimalFormat df = new DecimalFormat("0.00M");
            activity.cacheText.setText(df.format(cacheSize));
        }
    }
}
