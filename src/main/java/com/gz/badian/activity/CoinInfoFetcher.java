/*
 * Background job that asks the server for the current user's coin balance and applause count and
 * posts them to the main handler as messages 61 and 62. Both values start at "0" and keep it when
 * no user is logged in, the reply is empty, its code is not "1000", or the JSON fails to parse.
 * Message 61 is therefore sent on every run, and message 62 only when showCoinTip is set.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CoinInfoFetcher implements Runnable {
    final YanYiBarActivity2 activity;
    /**
     * When true, the applause count is posted as message 62 as well.
     */
    private final boolean showCoinTip;

    CoinInfoFetcher(YanYiBarActivity2 activity, final boolean b) {
        this.activity = activity;
        this.showCoinTip = b;
    }

    @Override
    public final void run() {
        final String url = Constant.expandUrl;
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        String s = "0";
        String s2 = "0";
        if (UserUtil.getCurrentUser() != null) {
            hashMap.put("userid", UserUtil.getCurrentUser().getUserId());
            final String postWithSign = CommonUtil.postWithSign(url, hashMap);
            if (postWithSign != null && !"".equals(postWithSign)) {
                try {
                    final JSONObject jsonObject = new JSONObject(postWithSign);
                    if ("1000".equals(jsonObject.getString("code"))) {
                        // The info field holds a JSON string, so it is parsed a second time before
                        // the two values are read.
                        final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("info"));
                        s = CommonUtil.getJsonString(jsonObject2, "goldcoin", "0");
                        s2 = CommonUtil.getJsonString(jsonObject2, "toapplause", "0");
                    } else {
                        s = "0";
                    }
                } catch (JSONException ignored) {
                    s = "0";
                }
            }
        }
        activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(61, s));
        if (this.showCoinTip) {
            // Posted after message 61 on the same handler, so the coin text is updated before the
            // applause count.
            activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(62, s2));
        }
    }
}
