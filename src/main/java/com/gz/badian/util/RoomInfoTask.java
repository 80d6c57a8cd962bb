/*
 * Looks up a room on the server. When a room comes back, it stores the room's state and id on the
 * interface and sends message 1 so RoomHandler opens it. getRoomInfo starts it on its own thread.
 */
package com.gz.badian.util;

import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class RoomInfoTask implements Runnable {
	
	private final String rid;
	private final AdJavaScriptInterface adJavaScriptInterface;
	
	RoomInfoTask(AdJavaScriptInterface adJavaScriptInterface, String roomid) {
		this.adJavaScriptInterface = adJavaScriptInterface;
		this.rid = roomid;
	}

	@Override
	public final void run() {
		String url = Constant.queryRoomUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roomid", rid);
		YanYi yanyi = CommonUtil.requestYanYi(url, params);
		// A null result opens nothing.
		if (yanyi != null) {
			adJavaScriptInterface.state = yanyi.getState();
			adJavaScriptInterface.rid = rid;
			adJavaScriptInterface.handler.sendEmptyMessage(1);
		}
	}

}
