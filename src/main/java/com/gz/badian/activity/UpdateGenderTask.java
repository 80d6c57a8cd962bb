/*
 * Background request for a gender change: on code "1000" it sends message 21 carrying the new
 * value, and on any other code or an exception it sends 22.
 */
package com.gz.badian.activity;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 *  提交修改性别
 *
 */
final class UpdateGenderTask implements Runnable {
	final MoreUserInfoActivity activity;
	private final String url;
	private final Map params;
	private final String gender;
	
	UpdateGenderTask(MoreUserInfoActivity activity, String url, Map params, String gender) {
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.gender = gender;
	}
	
	public final void run() {
		try {
			String response = CommonUtil.postWithSign(url, params);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				if ("1000".equals(json.get("code"))) {
					// MoreUserInfoHandler's 21 branch shows "0" as 女 and any other value as 男, and
					// stores the value on activity.user.
					activity.handler.sendMessage(activity.handler.obtainMessage(21, gender));
					
				} else {
					activity.handler.sendEmptyMessage(22);
				}
			}
			
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(22);
		}
	}
}
