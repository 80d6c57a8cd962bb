/*
 * Loads a room's music list, appends each non-empty music_url to activity.audioUrls, then sends
 * audioHandler 100 when the list holds entries and 102 for an empty list or any failure.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取音乐列表任务
 */
final class MusicListTask implements Runnable{
	final YanYiBaDian2Activity activity;
	private final String roomId;
	
	MusicListTask(YanYiBaDian2Activity act, String id){
		activity = act;
		roomId = id;
	}
	
	@Override
	public final void run() {
		// 通过接口获取酒吧音乐
		String url = Constant.roomMusicUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roomid", roomId);
		String response = CommonUtil.postWithSign(url, params);
		
		try {
			if(response == null || "".equals(response)){
				activity.audioHandler.sendEmptyMessage(102);
			} else {
				JSONObject jObj = new JSONObject(response);
				if("1000".equals(jObj.getString("code"))) {
					// The info field is read as a string and parsed again as an array; an element
					// that is not a JSON object fails the cast and ends in the catch, sending 102.
					JSONArray jArr = new JSONArray(jObj.getString("info"));
					
					for(int i=0; i<jArr.length(); i++){
						JSONObject jObjSub = (JSONObject) jArr.get(i);
						String musicUrl = CommonUtil.getJsonString(jObjSub, "music_url", "");
						if(null != musicUrl && !"".equals(musicUrl))
							activity.audioUrls.add(musicUrl);
					}
					// The list is not cleared before appending, so URLs already present also count
					// toward this check.
					if(activity.audioUrls.size() > 0){
						activity.audioHandler.sendEmptyMessage(100);
					}else{
						activity.audioHandler.sendEmptyMessage(102);
					}
				} else {
					activity.audioHandler.sendEmptyMessage(102);
				}
			}
		} catch (Exception e) {
			activity.audioHandler.sendEmptyMessage(102);
		} 
	}

}
