/*
 * When the popup closes, this queues message 200 after titleHideDelay, and MessageHandler answers
 * 200 by hiding the title.
 */
package com.gz.badian.activity;

import android.widget.PopupWindow;

final class PopupDismissListener3 implements PopupWindow.OnDismissListener {

    final YanYiBaDianActivity activity;

    PopupDismissListener3(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.mainHandler.sendEmptyMessageDelayed(200, activity.titleHideDelay);
    }
}
