/*
 * Exchanges a WeChat authorization code for access_token, openid and unionid, then calls the
 * activity's loginWithWeixin on this same worker thread. The host comes from the system property
 * badian.wxHost and defaults to api.weixin.qq.com.
 */
package com.gz.badian.wxapi;

import com.gz.badian.util.CommonUtil;

import org.json.JSONObject;

import android.util.Log;
import android.widget.Toast;

final class WxTokenTask implements Runnable {
	private final String code;
	final WXEntryActivity activity;
	WxTokenTask(WXEntryActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public final void run() {
		String url = System.getProperty("badian.wxHost", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid="
				+ "YOUR_WX_APP_ID"
				+ "&secret="
				+ "YOUR_WX_APP_SECRET"
				+ "&code=" + code + "&grant_type=authorization_code";
		String json = CommonUtil.postRequest(url, "");
		try {
			JSONObject jsonobj = new JSONObject(json);
			// Missing keys become empty strings rather than errors.
			String access_token = CommonUtil.getJsonString(jsonobj,
					"access_token", "");
			String openid = CommonUtil
					.getJsonString(jsonobj, "openid", "");
			String unionid = CommonUtil.getJsonString(jsonobj,
					"unionid", "");

			activity.loginWithWeixin(unionid, openid, access_token);
		} catch (Exception e) {
			Log.e("WxTokenTask", "WeChat token request failed", e);
			// Toasts need the main thread, so a failure is reported through runOnUiThread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
