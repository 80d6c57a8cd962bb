/*
 * Asks the server whether the logged-in user and another user are friends and posts the answer to
 * uiHandler. A reply code of "1000" gives 13. An empty reply, any other code or a parse failure
 * gives 14, which shows the add-friend and private chat buttons.
 */
package com.gz.badian.uitl.pop;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FriendCheckTask implements Runnable {
	
	final UserInfoPopup owner;
	private final String otherUserId;
	
	FriendCheckTask(UserInfoPopup owner, String userid) {
		super();
		this.owner = owner;
		this.otherUserId = userid;
	}

	@Override
	public void run() {
		String url = Constant.relationUrl;
		Map<String, Object> data = new HashMap<String, Object>();
		// Requires a logged-in user; showUserPopup starts this task only in that case.
		data.put("userid", UserUtil.currentUser.getUserId());
		data.put("otheruserid", otherUserId);
		String jsonStr = CommonUtil.postWithSign(url, data);
		if (jsonStr == null || "".equals(jsonStr)) {
			owner.uiHandler.sendEmptyMessage(14);
			return ;
		}
		Log.i("isFriend", jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if ("1000".equals(jsonObject.get("code"))) {
				owner.uiHandler.sendEmptyMessage(13);
			}else{
				owner.uiHandler.sendEmptyMessage(14);
			}
		} catch (Exception e) {
			owner.uiHandler.sendEmptyMessage(14);
		}
	}
	
}
