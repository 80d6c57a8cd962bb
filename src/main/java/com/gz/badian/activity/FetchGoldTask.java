/*
 * Looks up the current user's gold coin and applause totals from Constant.expandUrl. It then posts
 * both to mainHandler: goldcoin as message 10 and toapplause as message 11, each carried as a
 * String in obj.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchGoldTask implements Runnable {
	
	FetchGoldTask(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}

	@Override
	public final void run() {
		// Both values start at "0". The two messages still go out with those values when there is
		// no current user, an empty reply, a non-1000 code or bad JSON.
		String goldCoin = "0";  //总金币
        String applause = "0";
        String url = Constant.expandUrl;
		Map<String, Object> param = new HashMap<String, Object>();
		if(UserUtil.getCurrentUser() != null){
            param.put("userid", UserUtil.getCurrentUser().getUserId());
            String resultJson = CommonUtil.postWithSign(url, param);
            if(resultJson != null && (!"".equals(resultJson))){
                try {
                    JSONObject resultObj = new JSONObject(resultJson);
                    if("1000".equals(resultObj.getString("code"))){
                        // info is a JSON string nested inside the reply and is parsed a second
                        // time. Each field is read through getJsonString with "0" as its fallback
                        // argument.
                        JSONObject infoObj = new JSONObject(resultObj.getString("info"));
                        goldCoin = CommonUtil.getJsonString(infoObj, "goldcoin", "0");
                        applause = CommonUtil.getJsonString(infoObj, "toapplause", "0");
                    }
                }catch(JSONException e){
                }
            }
        }
		this.activity.mainHandler.sendMessage(this.activity.mainHandler.obtainMessage(10, goldCoin));
		this.activity.mainHandler.sendMessage(this.activity.mainHandler.obtainMessage(11, applause));
	}
	
	final YanYiMcActivity activity;
}
