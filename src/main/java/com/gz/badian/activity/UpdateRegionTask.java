/*
 * Background request for a region change; on code "1000" it sends message 11 with the province and
 * city names joined, otherwise 12.
 */
package com.gz.badian.activity;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 *  提交修改区域
 */
final class UpdateRegionTask implements Runnable {
	final MoreUserInfoActivity activity;
	private final String url;
	private final Map params;
	
	UpdateRegionTask(MoreUserInfoActivity activity, String url, Map params) {
		this.activity = activity;
		this.url = url;
		this.params = params;
	}
	
	public final void run() {
		try {
			String response = CommonUtil.postWithSign(url, params);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				if ("1000".equals(json.get("code"))) {
					// The names are read from the activity after the reply arrives and joined with
					// no separator: "Hubei" and "Wuhan" give "HubeiWuhan", which becomes the
					// address text.
					activity.handler.sendMessage(activity.handler.obtainMessage(11, (activity.provinceName +
							activity.cityName)));
					
				} else {
					activity.handler.sendEmptyMessage(12);
				}
			}
			
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(12);
		}
	}
}
