/*
 * Asks Constant.cleanHistoryUrl to clear history for activity.deviceId and ignores the reply. It
 * then schedules loadMoreType after delayMillis, so the screen closes whether or not the clear
 * worked.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class LookLogPollTask implements Runnable {
    final MoreLookLogActivity activity;

    LookLogPollTask(MoreLookLogActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        String host = Constant.cleanHistoryUrl;
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("userid", activity.deviceId);
        CommonUtil.postWithSign(host, paramsMap);
        // Removing any queued loadMoreType first keeps only one pending close.
        activity.handler.removeMessages(activity.loadMoreType);
        activity.handler.sendEmptyMessageDelayed(activity.loadMoreType, activity.delayMillis);
    }
}
