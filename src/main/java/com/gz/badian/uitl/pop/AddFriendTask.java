/*
 * Sends a friend request from the logged-in user to the server and turns the reply into a
 * uiHandler code. A code field of "1000" gives 10 and "2001" gives 11. An empty reply, any other
 * code or a reply that is not JSON gives 12.
 */
package com.gz.badian.uitl.pop;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AddFriendTask implements Runnable {
	
	final UserInfoPopup owner;
	private final String targetUserId;

	AddFriendTask(UserInfoPopup owner, String targetUserId) {
		super();
		this.owner = owner;
		this.targetUserId = targetUserId;
	}

	@Override
	public void run() {
		String url = Constant.addFriendUrl;
		Map<String, Object> data = new HashMap<String, Object>();
		// Assumes a logged-in user; AddFriendClickListener starts this task only in that case.
		data.put("requserid", UserUtil.currentUser.getUserId());
		data.put("accuserid", targetUserId);
		String jsonStr = CommonUtil.postWithSign(url, data);
		if (jsonStr == null || "".equals(jsonStr)) {
			owner.uiHandler.sendEmptyMessage(12);
			return ;
		}
		Log.i("addfriend", jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if ("1000".equals(jsonObject.get("code"))) {
				owner.uiHandler.sendEmptyMessage(10);
			}else if("2001".equals(jsonObject.get("code"))){
				owner.uiHandler.sendEmptyMessage(11);
			}else{
				owner.uiHandler.sendEmptyMessage(12);
			}
		} catch (Exception e) {
			owner.uiHandler.sendEmptyMessage(12);
		}
	}
	
}
