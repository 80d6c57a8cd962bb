/*
 * Fetches details for the given room id from the query-room URL. The YanYi built by requestYanYi
 * is posted to uiHandler as message 1.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

//获取房间信息
final class RoomDetailLoader implements Runnable {
	private final String roomId;
	final YanYiBaDian1Activity activity;

	RoomDetailLoader(YanYiBaDian1Activity activity , String roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}

	@Override
	public final void run() {
		String url = Constant.queryRoomUrl;
		Map<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("roomid", roomId);
		YanYi yanyi = CommonUtil.requestYanYi(url, parmMap);
		// When requestYanYi returns null, no message is posted.
		if (yanyi != null) {
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1, yanyi));
		}
	}
}
