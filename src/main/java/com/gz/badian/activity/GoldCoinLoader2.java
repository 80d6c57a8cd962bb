/*
 * Loads the user's gold coin count and applause count from Constant.expandUrl and always posts
 * both to activity.mainHandler, gold coins as message 10 and then applause as message 11. Both
 * values stay "0" when no user is logged in, the reply is empty, the code is not "1000" or the
 * JSON fails to parse.
 */
package com.gz.badian.activity;

import android.os.Message;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GoldCoinLoader2 implements Runnable {

    final YanYiBaDianActivity activity;

    GoldCoinLoader2(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        //获取金币数量和赞计数
        String roomUrl = Constant.expandUrl;
        Map<String, Object> params = new HashMap<String, Object>();

        // The defaults are posted as well, so message 11 always arrives and sets the shown
        // applause count, e.g. to "0" for a logged-out user.
        String adl = "0";
        String zan = "0";
        if (UserUtil.getCurrentUser() != null) {

            params.put("userid", UserUtil.getCurrentUser().getUserId());

            //获取返回数据
            String str = CommonUtil.postWithSign(roomUrl, params);
            if (str != null && !"".equals(str)) {
                try {
                    JSONObject jsStr = new JSONObject(str);
                    String flag = jsStr.getString("code");
                    if ("1000".equals(flag)) {

                        //有数据
                        String info = jsStr.getString("info");
                        JSONObject jsonObject = new JSONObject(info);

                        adl = CommonUtil.getJsonString(jsonObject, "goldcoin", "0");
                        zan = CommonUtil.getJsonString(jsonObject, "toapplause", "0");
                    }
                } catch (JSONException ex) {

                }
            }
        }

        //发送到主线程中使用
        Message msg = activity.mainHandler.obtainMessage(10, adl);
        activity.mainHandler.sendMessage(msg);

        // obtainMessage returns a new Message, so reusing the variable does not change the one
        // already queued.
        msg = activity.mainHandler.obtainMessage(11, zan);
        activity.mainHandler.sendMessage(msg);
    }
}
