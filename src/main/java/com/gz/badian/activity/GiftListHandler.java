/*
 * On message 0, renders the gift summary that FetchGiftListTask stored in activity.params. The
 * list fills the adapter or the empty text shows, and allcount and allcoin fill a one-line total.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class GiftListHandler extends Handler {
    final MoreGiftActivity activity;

    GiftListHandler(MoreGiftActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            List list = null;
            String countStr = null;
            String coinStr = null;
            if (activity.params != null) {
                // The casts assume list is a List and both totals are Strings; other types throw
                // ClassCastException. A null params is treated as an empty result.
                list = (List) activity.params.get("list");
                countStr = (String) activity.params.get("allcount");
                coinStr = (String) activity.params.get("allcoin");
            }

            // An empty or missing list hides giftListLayout and shows noListText, and the adapter
            // keeps its previous gifts.
            if (list != null && list.size() > 0) {
                activity.noListText.setVisibility(View.GONE);
                activity.giftListLayout.setVisibility(View.VISIBLE);
                activity.giftAdapter.setGifts(list);
                activity.giftAdapter.notifyDataSetChanged();
            } else {
                activity.noListText.setVisibility(View.VISIBLE);
                activity.giftListLayout.setVisibility(View.GONE);
            }

            // Blank or missing totals show as "0". For example, allcount "3" with allcoin "" gives
            // a count of 3 and a coin total of 0.
            String countStr1 = "0";
            String coinStr1 = "0";
            if (countStr != null && !"".equals(countStr)) {
                countStr1 = countStr;
            }
            if (coinStr != null && !"".equals(coinStr)) {
                coinStr1 = coinStr;
            }
            activity.giftText.setText(new StringBuilder("\u5171").append(countStr1).append("\u4e2a\u793c\u7269\uff0c\u4ef7\u503c").append(coinStr1).append("\u91d1\u5e01").toString());

        }
    }
}
