/*
 * Sends the user's advice as a signed POST and reports to MoreAdviceActivity. A "1000" code sends
 * stateIdle, which thanks the user and schedules closing. Any other code, an empty reply or any
 * exception re-enables submitting and sends stateLoading.
 */
package com.gz.badian.activity;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

final class SubmitAdviceTask implements Runnable {
    final MoreAdviceActivity activity;
    private final String url;

    private final Map params;

    SubmitAdviceTask(MoreAdviceActivity activity, String url2, Map map) {
        this.activity = activity;
        url = url2;
        params = map;
    }

    @Override
    public final void run() {
        try {
            String resp = CommonUtil.postWithSign(url, params);
            // A null or empty reply takes the failure path.
            if (resp != null && !"".equals(resp)) {
                JSONObject jObj = new JSONObject(resp);
                // get returns an Object, so only a String "1000" matches; a numeric 1000 in the
                // JSON counts as failure.
                if ("1000".equals(jObj.get("code"))) {
                    activity.handler.sendEmptyMessage(activity.stateIdle);
                } else {
                    MoreAdviceActivity.enableSubmit(activity);
                    activity.handler.sendEmptyMessage(activity.stateLoading);
                }
            } else {
                MoreAdviceActivity.enableSubmit(activity);
                activity.handler.sendEmptyMessage(activity.stateLoading);
            }
        } catch (Exception e) {
            MoreAdviceActivity.enableSubmit(activity);
            activity.handler.sendEmptyMessage(activity.stateLoading);
        }
    }
}
