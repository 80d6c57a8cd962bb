/*
 * Fetches the current user's gold coin count and applause count, then posts the coin value as
 * message 61. When withApplause is set, it also posts the applause value as message 62. Both
 * values start as "0", so having no user, an empty reply, a non-1000 code or bad JSON all report
 * "0".
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//加载用金币和赞数
final class LoadCoinInfoRunnable implements Runnable {
	
	final YanYiBarActivity activity;
	/**
	 * When true, run also posts the applause count as message 62.
	 */
	private final boolean withApplause;

	LoadCoinInfoRunnable(YanYiBarActivity activity, boolean withApplause) {
		this.activity = activity;
		this.withApplause = withApplause;
	}

public void run() {
	String url = Constant.expandUrl;
	Map<String, Object> params = new HashMap<String, Object>();
	String coin = "0";
	String applause = "0";
	if(UserUtil.getCurrentUser()!=null) {
		params.put("userid", UserUtil.getCurrentUser().getUserId());
		String result = CommonUtil.postWithSign(url, params);
		if(result!=null&&!"".equals(result)) {
			try{
				JSONObject json = new JSONObject(result);
				if("1000".equals(json.getString("code"))) {
					JSONObject expandJson = new JSONObject(json.getString("info"));
					coin = CommonUtil.getJsonString(expandJson, "goldcoin", "0");
					applause = CommonUtil.getJsonString(expandJson, "toapplause", "0");
				} else {
					coin = "0";
				}
			}catch(JSONException e) {
				coin = "0";
			}
		}
	}
	// This send runs on the success path and the fallback path alike, so the handler receives a
	// String, with "0" wherever nothing was read.
	activity.handler.sendMessage(activity.handler.obtainMessage(61, coin));
	if(withApplause) {
		activity.handler.sendMessage(activity.handler.obtainMessage(62, applause));
	}
}

}
