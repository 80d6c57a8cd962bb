/*
 * Background task that asks the server for the current user's gold coin count. It reports the
 * count to the handler as message code 61, with the count string as obj. The count starts at "0"
 * and stays "0" when no user is logged in, the reply is empty, the code is not "1000", or the JSON
 * cannot be parsed. A message is still sent in each of these cases.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GoldCoinFetcher implements Runnable {
	
	private final Handler handler;
	
	GoldCoinFetcher(Handler handler2) {
		handler = handler2;
	}
	public final void run() {
		String queryUrl = Constant.expandUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		String count = "0";
		if (UserUtil.getCurrentUser() != null) {
			params.put("userid", UserUtil.getCurrentUser().getUserId());
			String result = CommonUtil.postWithSign(queryUrl, params);
			if (result != null && !"".equals(result)) {
				try {
					JSONObject resultJson = new JSONObject(result);
					String code = resultJson.getString("code");
					if ("1000".equals(code)) {
						// The info value arrives as a JSON string inside the reply, so it is
						// parsed a second time.
						JSONObject info = new JSONObject(resultJson.getString("info"));
						count = CommonUtil.getJsonString(info, "goldcoin", "0");
						CommonUtil.getJsonString(info, "toapplause", "0");
					}
				} catch (JSONException e) {
				}
			}
		}
		handler.sendMessage(handler.obtainMessage(61, count));
	}
}
