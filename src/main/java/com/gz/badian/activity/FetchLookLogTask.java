/*
 * Loads the viewing history for activity.deviceId from Constant.getHistoryUrl and posts the list
 * as refreshType for LookLogHandler. The device id travels under the "userid" parameter.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FetchLookLogTask implements Runnable {
    final MoreLookLogActivity activity;

    FetchLookLogTask(MoreLookLogActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        String host = Constant.getHistoryUrl;
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("userid", activity.deviceId);
        final List<YanYi> data = CommonUtil.requestLookLogList(host, paramsMap);
        activity.handler.sendMessage(activity.handler.obtainMessage(activity.refreshType, data));
    }
}
