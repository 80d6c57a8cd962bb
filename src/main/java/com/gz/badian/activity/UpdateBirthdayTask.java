/*
 * Background request for a birthday change: code "1000" sends message 31 with the new date, and
 * any other code or an exception sends 32.
 */
package com.gz.badian.activity;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 *  提交更新生日
 */
final class UpdateBirthdayTask implements Runnable {
	final MoreUserInfoActivity activity;
	private final String url;
	private final Map params;
	private final String birthday;
	
	UpdateBirthdayTask(MoreUserInfoActivity activity, String url, Map params, String birthday) {
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.birthday = birthday;
	}
	
	public final void run() {
		try {
			String response = CommonUtil.postWithSign(url, params);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				// json.get returns the raw value, so the code must arrive as a JSON string; a
				// numeric 1000 would be an Integer and count as failure.
				if ("1000".equals(json.get("code"))) {
					activity.handler.sendMessage(activity.handler.obtainMessage(31, birthday));
				
				} else {
					activity.handler.sendEmptyMessage(32);
				}
			}
		
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(32);
		}
	}
}
