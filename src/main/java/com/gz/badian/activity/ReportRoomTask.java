/*
 * Posts the current user id and the given room id to Constant.getCollectUrl. It signals
 * mainHandler with message 28 when the reply code is "1000", and with 29 otherwise.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ReportRoomTask implements Runnable {
	
	ReportRoomTask(YanYiMcActivity yanYiMcActivity, String s) {
		this.activity = yanYiMcActivity;
		roomId = s;
	}
	
	@Override
	public final void run() {
		String url = Constant.getCollectUrl;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userid", UserUtil.currentUser.getUserId());
        param.put("roomid", this.roomId);
        String resultJson = CommonUtil.postWithSign(url, param);
        // A null or empty reply, bad JSON or any other code all end in 29. The early return after
        // 28 keeps both messages from being sent.
        if ((resultJson != null) && (!"".equals(resultJson))){
            try {
                JSONObject obj = new JSONObject(resultJson);
                if ("1000".equals(obj.getString("code"))){
                    this.activity.mainHandler.sendEmptyMessage(28);
                    return;
                }
            } catch (Exception e) {
            	
            }
        }
        this.activity.mainHandler.sendEmptyMessage(29);
	}
	
	final YanYiMcActivity activity;
	private final String roomId;
}
