/*
 * Click handler that, once the activity's login check passes, logs a custom analytics event and
 * opens the coin price-list popup at the bottom of the screen.
 */
package com.gz.badian.activity;

import android.view.Gravity;
import android.view.View;

import com.gz.badian.uitl.pop.PopUtil;
import com.tencent.stat.StatService;

final class AddCoinClickListener2 implements View.OnClickListener {
    final YanYiBarActivity2 activity;

    AddCoinClickListener2(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.checkLogin()) {
            StatService.trackCustomEvent(activity, "clickAddCoin1", "buy");
            // The popup is kept in sharePopup so that message 61 in YanYiMessageHandler can write
            // the fetched coin balance into it.
            activity.sharePopup = PopUtil.showPriceListPopup(activity, activity.coinAdapter, activity.mainHandler);
            activity.sharePopup.showAtLocation(activity.bottomAnchor, Gravity.BOTTOM, 0, 0);
        }
    }
}
