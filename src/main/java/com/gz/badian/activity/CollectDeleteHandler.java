/*
 * Receives DeleteCollectTask's outcome. Code 25 removes the item at selectedCount and toasts, code
 * 26 only toasts, and other codes are ignored.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CollectDeleteHandler extends Handler {
    final MoreCollectActivity activity;

    CollectDeleteHandler(MoreCollectActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 25) {
            // This relies on CollectClickListener having set selectedCount before the request was
            // sent.
            activity.adapter.removeItem(activity.selectedCount);
            Toast.makeText(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 26)
            Toast.makeText(activity, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
    }
}
