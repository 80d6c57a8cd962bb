/*
 * Posts a signed request pairing the current user's id with a room id and reports the result to
 * the owning BarInfoPopup's handler as a bare message code. It sends 25 for response code "1000",
 * 27 for "3001", and 26 for every other outcome.
 */
package com.gz.badian.uitl.pop;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCollectTask implements Runnable {
    final BarInfoPopup controller;
    private final String roomId;

    AddCollectTask(BarInfoPopup barInfoPopup, String string) {
        this.controller = barInfoPopup;
        this.roomId = string;
    }
    public final void run() {
        String url = Constant.addCollectUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("roomid", this.roomId);
        String doc = CommonUtil.postWithSign(url, params);
        // A null reply and an empty reply are treated alike and both end in message 26.
        if (doc != null && !"".equals(doc)) {
            Log.i("CommonUtil", "addCollect:" + doc);
            try {
                JSONObject json = new JSONObject(doc);
                // The code is read with getString, so a reply without a "code" key throws
                // JSONException and also lands on message 26 in the catch below.
                if ("1000".equals(json.getString("code"))) {
                    controller.handler.sendEmptyMessage(25);
                } else if ("3001".equals(json.getString("code"))) {
                    controller.handler.sendEmptyMessage(27);
                } else {
                    controller.handler.sendEmptyMessage(26);
                }
            } catch (JSONException e) {
                controller.handler.sendEmptyMessage(26);
            }
        } else {
            controller.handler.sendEmptyMessage(26);
        }
    }
}
