/*
 * Sends one applause for the current user to Constant.addApplauseUrl. Only when the reply code is
 * "1000" does it post message 13, which makes the handler raise the shown count by one.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ApplauseSender2 implements Runnable {

    final YanYiBaDianActivity activity;

    ApplauseSender2(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {

            //赞一个
            String roomUrl = Constant.addApplauseUrl;

            Map<String, Object> params = new HashMap<String, Object>();
            // currentUser is read without a null check; if it is null, the exception ends in the
            // empty catch and no request is sent.
            params.put("userid", UserUtil.currentUser.getUserId());
            String str = CommonUtil.postWithSign(roomUrl, params);
            if (str != null && !"".equals(str)) {
                //获取返回数据
                JSONObject jsStr = new JSONObject(str);
                String flag = jsStr.getString("code");
                if ("1000".equals(flag)) {
                    activity.mainHandler.sendEmptyMessage(13);
                }
            }

        } catch (Exception ex) {

        }
    }
}
