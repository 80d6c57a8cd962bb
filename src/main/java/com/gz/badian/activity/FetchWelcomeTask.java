/*
 * Fetches static settings. On a "1000" response, the nested "info" object's "zbrtmp" value is
 * posted as message 18 and its "welcome" text as message 19 to HomeTabActivity's handler, which
 * saves each in the "user" preferences.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import org.json.JSONObject;

final class FetchWelcomeTask implements Runnable {

	FetchWelcomeTask(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		String welcome = CommonUtil.postRequest(Constant.staticUrl,
				"");
		JSONObject jsonObj;
		if (welcome != null && !"".equals(welcome)) {
			try {
				jsonObj = new JSONObject(welcome);
				String code = jsonObj.getString("code");
				if ("1000".equals(code)) {
					jsonObj = new JSONObject(jsonObj.getString("info"));
					String zbrtmp = CommonUtil.getJsonString(jsonObj,
							"zbrtmp", "");
					String text = CommonUtil.getJsonString(jsonObj,
							"welcome", "");

					// Each value is posted only when it is non-empty, so an empty field leaves the
					// previously saved value in place.
					if (zbrtmp != null && !"".equals(zbrtmp)) {
						activity.handler.sendMessage(activity.handler
								.obtainMessage(18, zbrtmp));
					}
					if (text != null && !"".equals(text)) {
						activity.handler.sendMessage(activity.handler
								.obtainMessage(19, text));
					}
				}
			}

			catch (Exception exception) {
			}
		}
	}

	final HomeTabActivity activity;
}
