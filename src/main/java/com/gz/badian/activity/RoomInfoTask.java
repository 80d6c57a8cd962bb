/*
 * Fetches a room's info entry, packs its fields into a FeiP and sends it to audioHandler as
 * message 210; an empty reply, a code other than "1000" or any exception sends 211 instead.
 */
package com.gz.badian.activity;

import android.os.Message;

import com.gz.badian.bean.FeiP;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取酒吧飞屏任务
 */
final class RoomInfoTask implements Runnable{
	final YanYiBaDian2Activity activity;
	private final String roomId;
	
	RoomInfoTask(YanYiBaDian2Activity act, String id){
		activity = act;
		roomId = id;
	}
	
	@Override
	public final void run() {
		// 通过接口获取酒吧飞屏信息
		String url = Constant.feipUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roomid", roomId);
		String response = CommonUtil.postWithSign(url, params);
		
		try {
			if(response == null || "".equals(response)){
				activity.audioHandler.sendEmptyMessage(211);
			} else {
				JSONObject jObj = new JSONObject(response);
				if("1000".equals(jObj.getString("code"))) {
					// info holds an object as a JSON string, so it is parsed a second time; the
					// third argument of each getJsonString call is the fallback value for that
					// field.
					String infoStr = jObj.getString("info");
					JSONObject infoObj = new JSONObject(infoStr);
					String id = CommonUtil.getJsonString(infoObj, "id", "0");
					String content = CommonUtil.getJsonString(infoObj, "content", "");
					String count = CommonUtil.getJsonString(infoObj, "count", "0");
					String state = CommonUtil.getJsonString(infoObj, "state", "1");
					String startTime = CommonUtil.getJsonString(infoObj, "start_time", "");
					String endTime = CommonUtil.getJsonString(infoObj, "end_time", "");
					
					FeiP barrage = new FeiP();
					// FeiP's setters carry other fields: name holds id, phone the content, email
					// the count, address the state, type the start time and remark the end time,
					// so whoever handles 210 must read them back the same way.
					barrage.setName(id);//此处id对应服务器上数据库中的id
					barrage.setPhone(content);
					barrage.setEmail(count);
					barrage.setAddress(state);
					barrage.setType(startTime);//开始时间
					barrage.setRemark(endTime);//结束时间
					
					Message msg = activity.audioHandler.obtainMessage(210, barrage);
					activity.audioHandler.sendMessage(msg);
				} else {
					activity.audioHandler.sendEmptyMessage(211);
				}
			}
		} catch (Exception e) {
			activity.audioHandler.sendEmptyMessage(211);
		} 
	}

}
