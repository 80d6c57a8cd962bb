/*
 * Posts the logged-in user's id and a room id to Constant.getCollectUrl and reports to
 * audioHandler: 28 when the reply's code is "1000", otherwise 29.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加入酒吧任务
 */
final class JoinRoomTask implements Runnable{
	final YanYiBaDian2Activity activity;
	private final String roomId;
	
	JoinRoomTask(YanYiBaDian2Activity act, String id){
		activity = act;
		roomId = id;
	}
	
	@Override
	public final void run() {
		String joinRoomUrl = Constant.getCollectUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// The current user's id is sent as "userid".
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("roomid", roomId);
		String response = CommonUtil.postWithSign(joinRoomUrl, params);
		
		// Message 29 covers every failure here: a null or empty reply, any other code, bad JSON,
		// or any other exception thrown inside this block.
		try {
			if(response == null || "".equals(response)){
				activity.audioHandler.sendEmptyMessage(29);
			} else {
				JSONObject jObj = new JSONObject(response);
				if("1000".equals(jObj.getString("code"))){
					activity.audioHandler.sendEmptyMessage(28);
				} else {
					activity.audioHandler.sendEmptyMessage(29);
				}
			}
		} catch (Exception e) {
			activity.audioHandler.sendEmptyMessage(29);
		}
	}
}
