/*
 * Background request that saves one text value; code "1000" sends message 41 with that value, and
 * any other code or an exception sends 42.
 */
package com.gz.badian.activity;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 *  提交更新签名
 */
final class UpdateSignatureTask implements Runnable {
	final MoreUserInfoActivity activity;
	private final String url;
	private final Map params;
	private final String value;
	
	UpdateSignatureTask(MoreUserInfoActivity activity, String url, Map params, String value) {
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.value = value;
	}
	
	public final void run() {
		try {
			String response = CommonUtil.postWithSign(url, params);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				if ("1000".equals(json.get("code"))) {
					// The value sent is the one passed in, not one echoed by the server;
					// MoreUserInfoHandler's 41 branch puts it into xingZuoText and the user's
					// setXingZuo.
					activity.handler.sendMessage(activity.handler.obtainMessage(41, value));
				
				} else {
					activity.handler.sendEmptyMessage(42);
				}
			}
		
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(42);
		}
	}
}
