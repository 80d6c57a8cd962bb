/*
 * Background job that requests the gift list from the gift URL with no parameters and posts the
 * result as message 54, where setGifts receives it.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.LiWu;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.List;
import java.util.Map;

final class GiftListFetcher implements Runnable {
    final YanYiBarActivity2 activity;

    GiftListFetcher(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final String url = Constant.getGiftUrl;
        final List<LiWu> requestGiftList = CommonUtil.requestGiftList(url, (Map<String, Object>) null);
        // The result is posted unchecked, whatever requestGiftList returned.
        activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(54, requestGiftList));
    }
}
