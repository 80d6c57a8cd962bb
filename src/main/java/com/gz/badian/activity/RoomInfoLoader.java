/*
 * Loads the room's notice text and time window. It posts the notice to uiHandler as message 210
 * carrying a FeiP. Empty message 211 goes out instead when the reply is empty, the code is not
 * 1000, or parsing fails.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.FeiP;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//获取警告语，轮播
final class RoomInfoLoader implements Runnable {
	private final String roomId;
	final YanYiBaDian1Activity activity;

	RoomInfoLoader(YanYiBaDian1Activity activity, String roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}

	@Override
	public final void run() {
		String url = Constant.feipUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roomid", roomId);
		String result = CommonUtil.postWithSign(url, params);
		if (result != null && !"".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if ("1000".equals(json.getString("code"))) {
					String info = json.getString("info");
					JSONObject obj = new JSONObject(info);
					// Missing keys fall back to these defaults: id "0", content "", count "0",
					// state "1", and empty start and end times.
					String co = CommonUtil.getJsonString(obj, "id", "0");
					String coCp = CommonUtil.getJsonString(obj, "content", "");
					String num = CommonUtil.getJsonString(obj, "count", "0");
					String state = CommonUtil.getJsonString(obj, "state", "1");
					String starttime = CommonUtil.getJsonString(obj, "start_time", "");
					String enttime = CommonUtil.getJsonString(obj, "end_time", "");
					// The notice fields go into FeiP setters as follows: id to name, content to
					// phone, count to email, state to address, start_time to type, end_time to
					// remark. RoomMessageHandler reads them back through the matching getters.
					FeiP profile=new FeiP();
						profile.setName(co);
						profile.setPhone(coCp);
						profile.setEmail(num);
						profile.setAddress(state);
						profile.setType(starttime);
						profile.setRemark(enttime);
						activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(210,profile));
				} else {
					activity.uiHandler.sendEmptyMessage(211);
				}
			} catch (Exception e) {
				activity.uiHandler.sendEmptyMessage(211);
			}
		} else {
			activity.uiHandler.sendEmptyMessage(211);
		}
	}
}
