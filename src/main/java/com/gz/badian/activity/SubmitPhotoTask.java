/*
 * Background request that records an uploaded image for the user with its URL and size. It reports
 * 1 when the server replies "1000", or -1 for another code or unreadable JSON.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  提交照片
 */
final class SubmitPhotoTask implements Runnable {
	final MoreUserInfoCameraActivity activity;
	
	SubmitPhotoTask(MoreUserInfoCameraActivity activity) {
		this.activity = activity;
	}
	
	public final void run(){
		String queryUrl = Constant.loadUserImgUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", activity.user.getUserId());
		params.put("img_url", activity.uploadPath);
		// uploadUrl and uploadResponse hold the width and height strings UploadPhotoTask read from
		// the upload reply, so they fill these two fields.
		params.put("width", activity.uploadUrl);
		params.put("height", activity.uploadResponse);

		String response = CommonUtil.postWithSign(queryUrl, params);
		if (response != null && !"".equals(response)) {
			try {
				JSONObject json = new JSONObject(response);
				if ("1000".equals(json.getString("code"))) {
					activity.handler.sendEmptyMessage(1);
					
				} else {
					activity.handler.sendEmptyMessage(-1);
				}
				
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(-1);
			}
		}
	}
}
