/*
 * Background request for the single-field editor. It maps the server code to message 0 with the
 * new text on "1000", 1 on "3001", and 2 for other codes, an empty reply or any exception.
 */
package com.gz.badian.activity;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 *  提交更新昵称
 */
final class UpdateNameTask implements Runnable {
	final MoreUserInfoUpdNameActivity activity;
	private final String url;
	private final Map params;
	private final String name;
	
	UpdateNameTask(MoreUserInfoUpdNameActivity activity, String url, Map params, String name) {
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.name = name;
	}
	
	public final void run() {
		try {
			String response = CommonUtil.postWithSign(url, params);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				// The new text comes from the constructor, not the reply, so the screen shows
				// exactly what was submitted.
				if ("1000".equals(json.get("code"))) {
					activity.handler.sendMessage(activity.handler.obtainMessage(0, name));
					
				} else if ("3001".equals(json.get("code"))) {
					activity.handler.sendEmptyMessage(1);
					
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} else {
				activity.handler.sendEmptyMessage(2);
			}
			
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
