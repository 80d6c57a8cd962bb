/*
 * Background request that sets the uploaded image as the user's avatar. On success it updates the
 * avatar URL, makes that user the current one while keeping the session token, and reports 1; a
 * rejected code or bad JSON reports -1.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  提交更换头像
 */
final class SetAvatarTask implements Runnable {
	final MoreUserInfoCameraActivity activity;
	
	SetAvatarTask(MoreUserInfoCameraActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		String queryUrl = Constant.userPicUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// uploadPath is the img_url that UploadPhotoTask read from the upload reply.
		params.put("userid", activity.user.getUserId());
		params.put("img_url", activity.uploadPath);
		String response = CommonUtil.postWithSign(queryUrl, params);
		if (response != null && !"".equals(response)) {
			try {
				JSONObject json = new JSONObject(response);
				if ("1000".equals(json.getString("code"))) {
					// The local copy changes only after code "1000", so a rejected request leaves
					// the old avatar in place.
					activity.user.setAvatarUrl(activity.uploadPath);
					if (UserUtil.currentUser != null && activity.user != null) {
						String token = UserUtil.currentUser.getToken();
						UserUtil.currentUser = activity.user;
						UserUtil.currentUser.setToken(token);
					}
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
