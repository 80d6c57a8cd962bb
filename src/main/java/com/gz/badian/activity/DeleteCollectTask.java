/*
 * Deletes one collection entry by id through a signed POST to Constant.deleteCollectUrl and
 * reports to MoreCollectActivity's handler. A "1000" code sends 25. Any other code, a missing
 * code, unparseable JSON, or a null or empty reply sends 26. Each path that returns normally sends
 * exactly one message.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteCollectTask implements Runnable {
    final MoreCollectActivity activity;

    private final String collectId;

    DeleteCollectTask(MoreCollectActivity activity, String collectId2) {
        this.activity = activity;
        collectId = collectId2;
    }

    @Override
    public final void run() {
        String host = Constant.deleteCollectUrl;
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("id", collectId);
        String resp = CommonUtil.postWithSign(host, paramsMap);
        if (resp != null && !"".equals(resp)) {
            try {
                JSONObject jObj = new JSONObject(resp);
                if ("1000".equals(jObj.getString("code"))) {
                    activity.handler.sendEmptyMessage(25);
                } else {
                    activity.handler.sendEmptyMessage(26);
                }
            } catch (JSONException e) {
                activity.handler.sendEmptyMessage(26);
            }
            // Returning here stops the fallback 26 below from also firing after a parsed reply.
            return;
        }
        activity.handler.sendEmptyMessage(26);
    }
}
