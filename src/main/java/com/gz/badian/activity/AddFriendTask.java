/*
 * Sends a friend request from the current user to targetUserId and reports the result to
 * UserInfoActivity as an empty handler message: 100, 101, or 102 for every other outcome.
 */
package com.gz.badian.activity;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AddFriendTask implements Runnable {
	private final String	targetUserId;
	final UserInfoActivity			activity;

	AddFriendTask(UserInfoActivity activity, String targetUserId) {
		this.activity = activity;
		this.targetUserId = targetUserId;
	}

	@Override
	public final void run() {
		String url = Constant.addFriendUrl;
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("requserid", UserUtil.currentUser
				.getUserId());
		paramsMap.put("accuserid", targetUserId);
		String resultStr = CommonUtil.postWithSign(url, paramsMap);
		// A null or empty response skips parsing and is reported as 102.
		if (resultStr != null && !"".equals(resultStr)) {
			Log.i("addfriend", resultStr);
			try {
				JSONObject resultCodeJson = new JSONObject(resultStr);
				// The code is compared as a string, so a numeric 1000 in the JSON would not match
				// and would fall through to 102.
				if ("1000".equals(resultCodeJson.get("code"))) {
					activity.handler.sendEmptyMessage(100);
				}else if("2001".equals(resultCodeJson.get("code"))){
					activity.handler.sendEmptyMessage(101);
				} else {
					activity.handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(102);
			}
		} else {
			activity.handler.sendEmptyMessage(102);
		}
	}
}
