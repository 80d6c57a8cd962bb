/*
 * Background task that asks the server for a room's stream address and reports the result to the
 * activity's main handler. A successful reply sends message 100 with the zburl_rtmp value. A
 * failure code or a JSON error sends message 100 with an empty string. When neither a current user
 * nor an XMPP user id is set, it sends message 101 after 100 ms instead.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchRoomStreamRunnable implements Runnable {

    private final String roomId;
    final YanYiBarActivity2 activity;

    FetchRoomStreamRunnable(YanYiBarActivity2 yanYiBarActivity2, String s) {
        activity = yanYiBarActivity2;
        roomId = s;
    }

    public final void run() {
        // The request goes ahead if either identity source is set: a non-null currentUser, or a
        // non-empty XmppService.userId.
        if (UserUtil.currentUser != null || !"".equals(XmppService.userId)) {
            String s = Constant.videoUrl;
            Map<String, Object> hashmap = new HashMap<>();
            hashmap.put("roomid", roomId);
            String s2 = CommonUtil.postWithSign(s, hashmap);
            // A null or empty response sends no message at all, so the handler gets neither 100
            // nor 101 in that case.
            if (s2 != null && !"".equals(s2)) {
                try {
                    JSONObject jsonobject1 = new JSONObject(s2);
                    String s3 = CommonUtil.getJsonString(jsonobject1, "code", "");
                    // Only code "1000" counts as success. Any other code, such as "1001", falls
                    // through to the empty-string message.
                    if ("1000".equals(s3)) {
                        String s4 = CommonUtil.getJsonString(jsonobject1, "info", "");
                        // The info field is itself a JSON string and is parsed a second time. A
                        // missing zburl_rtmp yields "" through the default.
                        String s5 = CommonUtil.getJsonString(new JSONObject(s4), "zburl_rtmp", "");
                        activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(100, s5));
                    } else {
                        activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(100, ""));
                    }
                } catch (JSONException jsonexception) {
                    // This covers a malformed body and a malformed info string alike.
                    activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(100, ""));
                }
            }
        } else {
            // No logged-in user yet: ask the activity to retry shortly.
            activity.mainHandler.sendEmptyMessageDelayed(101, 100L);
        }
    }
}
