/*
 * Posts one accept or reject decision to Constant.accFriendUrl through CommonUtil.postWithSign. It
 * names the requesting user as requserid, the current user as accuserid and the decision as type.
 * The adapter's handler gets message 0 with the type on success, and message 1 with the type
 * otherwise.
 */
package com.gz.badian.adapter;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FriendRequestRunnable implements Runnable {
	
	final FriendAskAdapter owner;
	private final String targetUserId;
	private final String type;
	
	FriendRequestRunnable(FriendAskAdapter owner, String targetUserId, String type){
		this.owner = owner;
		this.targetUserId = targetUserId;
		this.type = type;
	}
	
	@Override
	public final void run() {
		String url = Constant.accFriendUrl;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("requserid", targetUserId);
		params.put("accuserid", UserUtil.currentUser.getUserId());
		params.put("type", type);
		String jo = CommonUtil.postWithSign(url, params);
		
		if(jo!=null&&!"".equals(jo)){
			try {
				JSONObject result = new JSONObject(jo);
				// "1000" is the success code
				if("1000".equals(result.getString("code"))){
					owner.handler.sendMessage(owner.handler.obtainMessage(0, type));
					return;
				}
			} catch (Exception ex) {}
		}
		// Reached on a null or empty reply, unparsable JSON, a missing code or any code other than
		// "1000", since the catch swallows every exception.
		owner.handler.sendMessage(owner.handler.obtainMessage(1, type));
	}
	
}
