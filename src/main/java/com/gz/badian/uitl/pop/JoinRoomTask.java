/*
 * Posts the current user's id and a room id to Constant.getCollectUrl and reports to
 * BarInfoPopup's handler: message 1 when the reply's code is "1000", message 2 otherwise.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class JoinRoomTask implements Runnable {
    final BarInfoPopup controller;
    private final String roomId;

    JoinRoomTask(BarInfoPopup barInfoPopup, String string) {
        this.controller = barInfoPopup;
        this.roomId = string;
    }
    public final void run() {
        String url = Constant.getCollectUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("roomid", this.roomId);
        String doc = CommonUtil.postWithSign(url, params);
        if (doc != null && !"".equals(doc)) {
            try {
                JSONObject json = new JSONObject(doc);
                // This is the only early return. A null or empty reply, any other code, and any
                // exception while parsing all fall through to message 2.
                if ("1000".equals(json.getString("code"))) {
                    controller.handler.sendEmptyMessage(1);
                    return;
                }
            } catch (Exception e) {
            }
        }
        controller.handler.sendEmptyMessage(2);
    }
}
