/*
 * Loads the current user's gold coin and applause counts from the expand URL and posts them to
 * uiHandler as String objects in messages 10 and 11. Both messages go out on every run. A value
 * stays "0" when there is no current user, the reply is empty, the code is not 1000, or the JSON
 * fails to parse.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GoldCoinLoader implements Runnable {
	final YanYiBaDian1Activity activity;

	GoldCoinLoader(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = Constant.expandUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		String gold = "0";
		String zan = "0";
		if (UserUtil.getCurrentUser() != null) {
			// The user id is what goes out as userid.
			String userId = UserUtil.getCurrentUser().getUserId();
			params.put("userid", userId);
			String result = CommonUtil.postWithSign(url, params);
			if (result != null && !"".equals(result)) {
				try {
					JSONObject json = new JSONObject(result);
					if ("1000".equals(json.getString("code"))) {
						// The info field holds JSON as a string, so it is parsed a second time.
						// Each key is read with "0" passed as the default.
						String str=json.getString("info") ;
						JSONObject info =  new JSONObject(str);
						gold = CommonUtil.getJsonString(info, "goldcoin", "0");
						zan = CommonUtil.getJsonString(info, "toapplause", "0");
					}
				} catch (JSONException e) {
				}
			}
		}
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(10, gold));
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(11, zan));
	}
}
