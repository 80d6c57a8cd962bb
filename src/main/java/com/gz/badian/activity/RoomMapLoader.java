/*
 * Fetches a room's data map from the room-dyns URL and posts it to YanYiBaDian2Activity's
 * audioHandler as message 1. The user id is sent only when a user is logged in, and a null map
 * posts nothing.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class RoomMapLoader implements Runnable {
	private final String roomId;
	final YanYiBaDian2Activity activity;
	RoomMapLoader(YanYiBaDian2Activity activity, String roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}

	@Override
	public final void run() {
		String url = Constant.roomDynsUrl;
		Map<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("roomid", roomId);
		if (UserUtil.currentUser != null) {
			parmMap.put("userid", UserUtil.currentUser.getUserId());
		}
		Map<String, Object> mp = CommonUtil.requestRoomDynMap(url,
				parmMap);
		if (mp != null) {
			activity.audioHandler.sendMessage(activity.audioHandler.obtainMessage(1, mp));
		}
	}
}
