/*
 * Background task that posts signed params to url. When the reply has code "1000" and an info
 * entry, it copies the chat account's user id, encrypted password, name and session key into
 * XmppService's static fields. Any other reply, or a parse error, leaves those fields as they
 * were, and nothing is reported back to the caller.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.chat.XmppService;
import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

final class LoginInfoFetcher implements Runnable {

	private final String url;
	private final Map params;
	
	LoginInfoFetcher(String url2, Map params2) {
		url = url2;
		params = params2;
	}
	public final void run() {
		String resultStr = CommonUtil.postWithSign(url, params);
		if (resultStr != null && !"".equals(resultStr)) {
			try {
				JSONObject jsonObj = new JSONObject(resultStr);
				String code = jsonObj.getString("code");
				// 取得即时通讯的用户帐号
				if ("1000".equals(code) && jsonObj.has("info")) {
					JSONObject info = new JSONObject(jsonObj.getString("info"));
					// Missing keys fall back to "0" for userid and "" for the other three values.
					String userId = CommonUtil.getJsonString(info, "userid", "0");
					String encryptedPwd = CommonUtil.getJsonString(info, "encryptedPassword", "");
					String name = CommonUtil.getJsonString(info, "name", "");
					String sessionKey = CommonUtil.getJsonString(info, "sessionKey", "");
					// 更新会话的用户信息
					XmppService.userId = userId;
					XmppService.password = encryptedPwd;
					XmppService.name = name;
					XmppService.sessionKey = sessionKey;
				}
			} catch (Exception e) {
			}
		}
	}
}
