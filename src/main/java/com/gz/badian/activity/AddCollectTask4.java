/*
 * Posts the current user id and room id, signed through CommonUtil.postWithSign, to
 * Constant.addCollectUrl on whatever thread runs the task. It reports the outcome to the
 * activity's mainHandler as a message code and does not touch views itself. A code of "1000" sends
 * 25 and "3001" sends 27. A null or empty reply, unparsable JSON or any other code sends 26.
 */
package com.gz.badian.activity;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCollectTask4 implements Runnable {
	
	AddCollectTask4(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void run() {
		String url = Constant.addCollectUrl;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userid", activity.myUserId);
        param.put("roomid", activity.roomId);
        String resultJson = CommonUtil.postWithSign(url, param);
        if ((resultJson != null) && (!"".equals(resultJson))) {
            Log.i("CommonUtil", "addCollect:" + resultJson);
            try {
                JSONObject obj = new JSONObject(resultJson);
                // getString throws JSONException when the "code" key is absent, so a reply without
                // it lands in the catch and also yields 26.
                if ("1000".equals(obj.getString("code"))) {
                    activity.mainHandler.sendEmptyMessage(25);
                } else if ("3001".equals(obj.getString("code"))) {
                    activity.mainHandler.sendEmptyMessage(27);
                } else {
                    activity.mainHandler.sendEmptyMessage(26);
                }
            } catch (JSONException e) {
                activity.mainHandler.sendEmptyMessage(26);
            }
        } else {
            activity.mainHandler.sendEmptyMessage(26);
        }
	}
	
	final YanYiMcActivity activity;
}
