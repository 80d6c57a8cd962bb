/*
 * Background task that asks the server for Android words. A "1000" reply with a non-empty words
 * value is sent to the AddDynActivity handler as message 11. All other outcomes send nothing.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class WordsFetchRunnable implements Runnable {

    final AddDynActivity activity;

    WordsFetchRunnable(AddDynActivity addDynActivity) {
        activity = addDynActivity;
    }

    public final void run() {
        String s = Constant.queryWordsUrl;
        Map<String, Object> hashmap = new HashMap<>();
        // The only request parameter is os, fixed to "ANDROID".
        hashmap.put("os", "ANDROID");
        String s1 = CommonUtil.postWithSign(s, hashmap);
        if (s1 != null && !"".equals(s1)) {
            try {
                JSONObject jsonobject = new JSONObject(s1);
                // The info field is a JSON string and is parsed again on the next line.
                if ("1000".equals(jsonobject.getString("code")) && jsonobject.has("info")) {
                    JSONObject jsonobject2 = new JSONObject(jsonobject.getString("info"));
                    String s2 = CommonUtil.getJsonString(jsonobject2, "words", "");
                    // An empty words value, including a missing key that defaults to "", sends no
                    // message. So the handler never gets message 11 with empty text.
                    if (s2 != null && !"".equals(s2)) {
                        activity.handler.sendMessage(activity.handler.obtainMessage(11, s2));
                    }
                }
            } catch (Exception exception) { }
        }
    }
}
