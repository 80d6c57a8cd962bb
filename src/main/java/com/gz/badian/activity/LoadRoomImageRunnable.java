/*
 * Looks up the room's stream or image URL and posts it as message 100, or "" when the code is not
 * "1000" or the JSON is bad. If neither a current user nor an XMPP user id exists yet, it posts
 * message 101 after 100 ms instead of making the request. An empty reply posts nothing.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadRoomImageRunnable implements Runnable {
	
	final YanYiBarActivity activity;
	private final String roomId;

	LoadRoomImageRunnable(YanYiBarActivity activity, String roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}

@Override
public final void run() {
	// The request is deferred only when both are unset: currentUser is null and XmppService.userId
	// equals "".
	if(UserUtil.currentUser==null&&"".equals(XmppService.userId)) {
		activity.handler.sendEmptyMessageDelayed(101, 100);
		return;
	}
	String url = Constant.videoUrl;
	Map<String, Object> params = new HashMap<String, Object>();
	params.put("roomid", roomId);
	String result = CommonUtil.postWithSign(url, params);
	String imgUrl = null;
	if(result!=null&&!"".equals(result)) {
		try{
			JSONObject json = new JSONObject(result);
			String code = CommonUtil.getJsonString(json, "code", "");
			if("1000".equals(code)) {
				String info = CommonUtil.getJsonString(json, "info", "");
				JSONObject pendJson = new JSONObject(info);
				// When loginType and playState are both "1", the zburl_hls field is read; any
				// other combination reads img_url. A missing field gives "".
				if("1".equals(UserUtil.loginType)&&"1".equals(activity.playState)) {
					imgUrl = CommonUtil.getJsonString(pendJson, "zburl_hls", "");
				} else {
					imgUrl = CommonUtil.getJsonString(pendJson, "img_url", "");
				}
				activity.handler.sendMessage(activity.handler.obtainMessage(100, imgUrl));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(100, ""));
			}
		}catch(JSONException e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(100, ""));
		}
	}
}

}
