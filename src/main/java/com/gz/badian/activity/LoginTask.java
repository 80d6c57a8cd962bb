/*
 * Posts a signed login request. On a "1000" response with an "info" object, it copies the user id,
 * encrypted password, name and session key into XmppService's static fields. It then posts
 * codeFive to the handler and calls onLoginSuccess with these values. A missing id defaults to "0"
 * and the other fields to ""; errors and other codes are ignored.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppService;
import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

final class LoginTask implements Runnable {

	LoginTask(HomeTabActivity activity, String url, Map params) {
		this.activity = activity;
		this.url = url;
		this.params = params;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		String returnStr = CommonUtil.postWithSign(url, params);
		if (returnStr != null && !"".equals(returnStr)) {
			JSONObject jsonObject;

			try {
				jsonObject = new JSONObject(returnStr);
				String returnCode = jsonObject.getString("code");
				if ("1000".equals(returnCode) && jsonObject.has("info")) {
					JSONObject temp = new JSONObject(
							jsonObject.getString("info"));
					String userId = CommonUtil.getJsonString(
							temp, "userid", "0");
					String password = CommonUtil.getJsonString(
							temp, "encryptedPassword", "");
					String userName = CommonUtil.getJsonString(
							temp, "name", "");
					String sessionKey = CommonUtil.getJsonString(
							temp, "sessionKey", "");

					XmppService.userId = userId;
					XmppService.password = password;
					XmppService.userName = userName;
					XmppService.sessionKey = sessionKey;

					// The logout runs later on the handler's thread, while onLoginSuccess below
					// runs immediately on this thread.
					activity.handler.sendEmptyMessage(activity.codeFive);
					HomeTabActivity.onLoginSuccess(
							activity, userId, password, userName);
				}

			} catch (Exception e) {
			}
		}

	}

	private final String url;
	@SuppressWarnings("rawtypes")
	private final Map params;
	final HomeTabActivity activity;
}
