/*
 * Applies results from MoreCoinPriceActivity's fetch tasks. priceMsg replaces the adapter's list
 * and redraws it, and coinMsg writes the coin string plus a fixed suffix into coinText.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class CoinPriceHandler extends Handler {
    final MoreCoinPriceActivity activity;

    CoinPriceHandler(MoreCoinPriceActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == activity.priceMsg) {
            activity.adapter.setList((List) msg.obj);
            activity.adapter.notifyDataSetChanged();
        } else if (msg.what == activity.coinMsg) {
            // String.valueOf turns a null obj into the text "null" rather than throwing.
            activity.coinText.setText(new StringBuilder(String.valueOf((String) msg.obj)).append("\u91d1\u5e01").toString());
        }
    }
}
