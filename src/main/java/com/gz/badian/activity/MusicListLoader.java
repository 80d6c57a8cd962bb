/*
 * Posts the room id to the room music URL with a signed request and appends each non-empty
 * music_url in the info array to the activity's playlist. It then signals the UI handler with code
 * 100 to start playing when the playlist is non-empty. Otherwise, including an empty result, a
 * code other than 1000 or a parse failure, it sends code 102 to hide the loading indicator.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 获取房间音乐列表
final class MusicListLoader implements Runnable {
	
	final YanYiBaDian1Activity activity;
	private final String roomId;
	MusicListLoader(YanYiBaDian1Activity activity, String roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}
	
	@Override 
	public final void run() {
		String url = Constant.roomMusicUrl;
		Map<String, Object> postMap = new HashMap<String, Object>();
        postMap.put("roomid", roomId);
        String jsonResult = CommonUtil.postWithSign(url, postMap);
        
        // info为数组，每项含music_url
        boolean gotMusicList = false;
        if (jsonResult != null && !"".equals(jsonResult)) {
			try {
				JSONObject resultObj = new JSONObject(jsonResult);
				String code = resultObj.getString("code");
				if ("1000".equals(code)) {
					String info = resultObj.getString("info");
					JSONArray jsonArr = new JSONArray(info);
					for (int j = 0; j < jsonArr.length(); j++) {
						String music = CommonUtil.getJsonString(((JSONObject)jsonArr.get(j)), "music_url", "");
		                if (music != null && !"".equals(music))
		                    activity.playlist.add(music);
					}
					// The check uses the whole shared playlist, which is appended to rather than
					// cleared, so entries left from earlier also count as success.
					if (activity.playlist.size() > 0) {
						activity.uiHandler.sendEmptyMessage(100);
				        gotMusicList = true;
					}
				}
			} catch (Exception e) {}
		}
        if (!gotMusicList) activity.uiHandler.sendEmptyMessage(102);
	}
}
