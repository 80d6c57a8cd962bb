/*
 * Fetches the room's YanYi through CommonUtil.requestYanYi, posting roomId to
 * Constant.queryRoomUrl, and hands the result to mainHandler as message 1.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class FetchYanYiTask implements Runnable {
	private final String roomId;
	final YanYiMcActivity activity;
	
	FetchYanYiTask(YanYiMcActivity yanYiMcActivity, String roomId) {
		this.activity = yanYiMcActivity;
		this.roomId = roomId;
	}

	@Override
	public final void run() {
		String url = Constant.queryRoomUrl;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("roomid", this.roomId);
		YanYi yanyi = CommonUtil.requestYanYi(url, param);
		// A null result sends nothing, so the activity gets no failure message for this request.
		if(yanyi != null){
			this.activity.mainHandler.sendMessage(this.activity.mainHandler.obtainMessage(1, yanyi));
		}
	}
}
