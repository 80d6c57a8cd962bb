/*
 * Loads the coin price list from Constant.goldProductUrl off the UI thread and posts it as
 * priceMsg for CoinPriceHandler. The list is sent as returned, even if it is null.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.CoinPrice;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.List;

final class FetchCoinPriceTask implements Runnable {
    final MoreCoinPriceActivity activity;

    FetchCoinPriceTask(MoreCoinPriceActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        List<CoinPrice> prices = CommonUtil.getCoinPriceList(Constant.goldProductUrl);
        activity.handler.sendMessage(activity.handler.obtainMessage(activity.priceMsg, prices));
    }
}
