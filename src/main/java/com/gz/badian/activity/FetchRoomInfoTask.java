/*
 * Requests the FeiP record for the given roomId from Constant.feipUrl and reports the result to
 * mainHandler. On code "1000" it builds a FeiP from the nested info object and sends it as message
 * 210. In every other case it sends the empty message 211.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.FeiP;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FetchRoomInfoTask implements Runnable {
	private final String roomId;
	final YanYiMcActivity activity;
	
	FetchRoomInfoTask(YanYiMcActivity yanYiMcActivity, String roomId) {
		this.activity = yanYiMcActivity;
		this.roomId = roomId;
	}

	@Override
	public final void run() {
		String url = Constant.feipUrl;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("roomid", this.roomId);
		String resultJson = CommonUtil.postWithSign(url, param);
		FeiP feip = null;
		if(resultJson != null && (!"".equals(resultJson))){
			try {
				JSONObject resultObj = new JSONObject(resultJson);
				if("1000".equals(resultObj.getString("code"))){
					String info = resultObj.getString("info");
					JSONObject feipObj = new JSONObject(info);
					// Each field comes from getJsonString with its own fallback. For example, a
					// reply without "state" yields a FeiP with state "1", and missing times yield
					// empty strings.
					String id = CommonUtil.getJsonString(feipObj, "id", "0");
					String month = CommonUtil.getJsonString(feipObj, "content", "");
					String count = CommonUtil.getJsonString(feipObj, "count", "0");
					String state = CommonUtil.getJsonString(feipObj, "state", "1");
					String start = CommonUtil.getJsonString(feipObj, "start_time", "");
					String end = CommonUtil.getJsonString(feipObj, "end_time", "");
					feip = new FeiP();
					feip.setId(id);
					feip.setContent(month);
					feip.setCount(count);
					feip.setState(state);
					feip.setStartTime(start);
					feip.setEndTime(end);
					// The return after 210 keeps 211 from also being sent. Any exception,
					// including one thrown while building the FeiP, skips this line and ends in
					// 211.
					this.activity.mainHandler.sendMessage(this.activity.mainHandler.obtainMessage(210, feip));
					return;
				}
			}catch(Exception e){
			}
		}
		this.activity.mainHandler.sendEmptyMessage(211);
	}
}
