/*
 * Asks the server for the current user's active count with a signed post. It sends the info field
 * as a string in message 0 to the activity handler.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FriendUnreadRunnable implements Runnable {

	final MsgFriendActivity activity;

	FriendUnreadRunnable(MsgFriendActivity msgFriendActivity) {
		activity = msgFriendActivity;
	}

	@Override
	public final void run() {
		String str3 = Constant.activeCountUrl;
		Map<String, Object> localHashMap = new HashMap<String, Object>();
		localHashMap.put("userid", UserUtil.currentUser.getUserId());
		String str2 = CommonUtil.postWithSign(str3, localHashMap);
		// Stays "0" when the reply is null, empty or fails to parse, so the handler always
		// receives a number string.
		String str1 = "0";
		if ((str2 != null) && (!"".equals(str2))) {
			try {
				JSONObject localJSONObject = new JSONObject(str2);
				str1 = localJSONObject.getString("info");
			} catch (Exception e) {
			}
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(0, str1));
	}
}
