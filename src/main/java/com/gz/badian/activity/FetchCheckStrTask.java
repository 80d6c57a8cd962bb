/*
 * Requests a check string from the server. When the code is "1000" and the "info" value is
 * non-empty, it posts the string as message 17 to HomeTabActivity's handler, which saves it under
 * "checkStr" in the "user" preferences. An empty reply, bad JSON or any other code is dropped
 * without a message.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import org.json.JSONObject;

final class FetchCheckStrTask implements Runnable {

	FetchCheckStrTask(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		String welcome = CommonUtil.postRequest(Constant.checkStrUrl, "");
		JSONObject jsonObj;
		if (welcome != null && !"".equals(welcome)) {
			try {
				jsonObj = new JSONObject(welcome);
				String code = jsonObj.getString("code");
				if ("1000".equals(code)) {
				
					String checkStr = CommonUtil.getJsonString(jsonObj, "info", "");
					

					if (checkStr != null && !"".equals(checkStr)) {
						activity.handler.sendMessage(activity.handler
								.obtainMessage(17, checkStr));
					}
				}
			}

			catch (Exception exception) {
			}
		}
	}

	final HomeTabActivity activity;
}
