/*
 * Runs off the UI thread, and the reply maps to exactly two mainHandler codes: 28 when its code
 * field is "1000" and 29 in every other case.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a signed collect query for the given room and reports the outcome to mainHandler.
 */
final class RemoveCollectTask implements Runnable {

    RemoveCollectTask(YanYiBaDianActivity parent, String roomId) {
        activity = parent;
        this.roomId = roomId;
    }

    @Override
    public final void run() {
        String url = Constant.getCollectUrl;
        Map args = new HashMap();
        // UserUtil.currentUser must be set before run, since its user id is read outside any try.
        args.put("userid", UserUtil.currentUser.getUserId());
        args.put("roomid", roomId);
        String jsonResult = CommonUtil.postWithSign(url, args);
        // An empty or null reply, bad JSON, a missing code field or any code other than "1000"
        // falls through to the single send of 29 below. The early return keeps 28 and 29
        // exclusive.
        if (jsonResult != null && !"".equals(jsonResult))
            try {
                JSONObject jsonObj = new JSONObject(jsonResult);
                if ("1000".equals(jsonObj.getString("code"))) {
                    activity.mainHandler.sendEmptyMessage(28);
                    return;
                }
            } catch (Exception e) { }
        activity.mainHandler.sendEmptyMessage(29);
    }

    final YanYiBaDianActivity activity;
    private final String roomId;
}
