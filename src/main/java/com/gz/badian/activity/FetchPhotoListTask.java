/*
 * Reloads a user's profile from Constant.queryDataUrl into activity.user, then sends 0 so
 * PhotoHandler shows its photos. The same id is sent as both userid and quserid.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class FetchPhotoListTask implements Runnable {
    final MorePhotoActivity activity;
    private final String userId;

    FetchPhotoListTask(MorePhotoActivity activity2, String userId2) {
        activity = activity2;
        userId = userId2;
    }

    @Override
    public final void run() {
        String host = Constant.queryDataUrl;
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("userid", userId);
        paramsMap.put("quserid", userId);
        activity.user = CommonUtil.requestUserInfo(host, paramsMap);
        activity.handler.sendEmptyMessage(0);
    }
}
