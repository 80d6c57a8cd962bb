/*
 * Asks the server whether the current user and otherUserId are related, then reports to
 * UserInfoActivity's handler. It sends 13 when the response code is "1000" and 14 in every other
 * case, including an empty response or a parse error.
 */
package com.gz.badian.activity;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UserInfoIsFriendTask implements Runnable {
    final UserInfoActivity activity;
    private final String otherUserId;

    UserInfoIsFriendTask(UserInfoActivity activity, String userId) {
        this.activity = activity;
        this.otherUserId = userId;
    }

    @Override
    public final void run() {
        String url = Constant.relationUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        // Requires a signed-in user: a null currentUser throws here, and no message is sent.
        params.put("userid", UserUtil.currentUser.getUserId());
        params.put("otheruserid", this.otherUserId);
        String json = CommonUtil.postWithSign(url, params);
        if (json != null && !"".equals(json)) {
            Log.i("isFriend", json);
            try {
                JSONObject obj = new JSONObject(json);
                // The code is read as an Object, so the check matches only a JSON string "1000". A
                // numeric 1000 comes back as an Integer and leads to 14.
                Object code = obj.get("code");
                if ("1000".equals(code)) {
                    this.activity.handler.sendEmptyMessage(13);
                } else {
                    this.activity.handler.sendEmptyMessage(14);
                }
            } catch (Exception e) {
                this.activity.handler.sendEmptyMessage(14);
            }
        } else {
            this.activity.handler.sendEmptyMessage(14);
        }
    }
}
