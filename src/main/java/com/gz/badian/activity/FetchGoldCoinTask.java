/*
 * Looks up the signed-in user's gold coin count from Constant.expandUrl and posts it as a String
 * with coinMsg for CoinPriceHandler. With no current user, an empty reply, a non-"1000" code or
 * bad JSON, "0" is posted instead. Each normal run therefore sends one message.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchGoldCoinTask implements Runnable {
    final MoreCoinPriceActivity activity;

    FetchGoldCoinTask(MoreCoinPriceActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        String cost = "0";
        String host = Constant.expandUrl;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (UserUtil.getCurrentUser() != null) {
            paramsMap.put("userid", UserUtil.getCurrentUser().getUserId());
            String resp = CommonUtil.postWithSign(host, paramsMap);
            if (resp != null && !"".equals(resp)) {
                try {
                    JSONObject jObj = new JSONObject(resp);
                    if ("1000".equals(jObj.getString("code"))) {
                        // info holds JSON as a string, hence the second parse. A missing info
                        // throws JSONException, which resets cost to "0". goldcoin also defaults
                        // to "0".
                        JSONObject dataObj = new JSONObject(jObj.getString("info"));
                        cost = CommonUtil.getJsonString(dataObj, "goldcoin", "0");
                    }
                } catch (JSONException jex) {
                    cost = "0";
                }
            }
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(activity.coinMsg, cost));
    }
}
