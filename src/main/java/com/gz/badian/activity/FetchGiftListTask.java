/*
 * Fetches the current user's gift summary map from Constant.myGiftUrl into activity.params, then
 * sends 0 so GiftListHandler reads it.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class FetchGiftListTask implements Runnable {
    final MoreGiftActivity activity;

    FetchGiftListTask(MoreGiftActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        String host = Constant.myGiftUrl;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userid", UserUtil.getCurrentUser().getUserId());
        // params must be assigned before 0 is sent; in the reverse order the handler could render
        // the previous map.
        activity.params = CommonUtil.requestMyGiftMap(host, paramsMap);
        activity.handler.sendEmptyMessage(0);
    }
}
