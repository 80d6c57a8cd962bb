/*
 * Background task that posts the login parameters to the given url. On a "1000" reply with an info
 * object, it copies userid, encryptedPassword, name and sessionKey into XmppService's static
 * fields. It then sends message 8 to the main handler and calls loginXmpp with the same values.
 * Null, empty or unparsable replies do nothing.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppService;
import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

final class LoginRunnable implements Runnable {

    private final String url;
    /**
     * Raw map passed as-is to postWithSign; the task does not copy it.
     */
    private final Map params;
    final YanYiBarActivity2 activity;

    LoginRunnable(YanYiBarActivity2 yanYiBarActivity2, String s, Map map) {
        activity = yanYiBarActivity2;
        url = s;
        params = map;
    }

    /**
     * The XmppService fields are filled before message 8 and loginXmpp, so both see the new
     * credentials.
     */
    public final void run() {
        String jsonStr = CommonUtil.postWithSign(url, params);
        if (jsonStr != null && !"".equals(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // Both conditions must hold: code "1000" and an info key present. Otherwise
                // nothing is stored or sent.
                if ("1000".equals(json.getString("code")) && json.has("info")) {
                    json = new JSONObject(json.getString("info"));
                    // A missing userid defaults to "0", not the empty string, so later empty-id
                    // checks will not treat it as unset.
                    String userid = CommonUtil.getJsonString(json, "userid", "0");
                    String encryptedPassword = CommonUtil.getJsonString(json, "encryptedPassword", "");
                    String name = CommonUtil.getJsonString(json, "name", "");
                    String sessionKey = CommonUtil.getJsonString(json, "sessionKey", "");
                    XmppService.userId = userid;
                    XmppService.encryptedPassword = encryptedPassword;
                    XmppService.userName = name;
                    XmppService.sessionKey = sessionKey;
                    activity.mainHandler.sendEmptyMessage(8);
                    YanYiBarActivity2.loginXmpp(activity, userid, encryptedPassword, name);
                }
            } catch (Exception e) { }
        }
    }
}
