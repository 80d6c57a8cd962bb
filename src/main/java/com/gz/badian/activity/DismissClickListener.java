/*
 * Records the custom event "Action0023" through StatService before closing morePopup, so the event
 * is counted even though the click only dismisses the popup.
 */
package com.gz.badian.activity;

import android.view.View;

import com.tencent.stat.StatService;

final class DismissClickListener implements View.OnClickListener {

    final YanYiBaDianActivity activity;

    DismissClickListener(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        //关闭
        StatService.trackCustomEvent(activity, "Action0023", "badian");
        activity.morePopup.dismiss();
    }
}
