/*
 * Runs off the UI thread to add a room to the user's collection. It sends myId and roomId as a
 * signed post to the add-collect URL and reports the outcome to the activity's uiHandler as an
 * empty message. Reply code 1000 sends 25, code 3001 sends 27, and any other code sends 26.
 */
package com.gz.badian.activity;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCollectTask implements Runnable {
	final YanYiBaDian1Activity activity;

	AddCollectTask(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = Constant.addCollectUrl;
		Map<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("userid", activity.myId);
		parmMap.put("roomid", activity.roomId);
		String result = CommonUtil.postWithSign(url, parmMap);
		// A null or empty reply and a JSON parse failure both end in message 26, the same as an
		// unknown code.
		if (result != null && !"".equals(result)) {
			Log.i("CommonUtil", "addCollect:" + result);
			try {
				JSONObject json = new JSONObject(result);
				if ("1000".equals(json.getString("code"))) {
					activity.uiHandler.sendEmptyMessage(25);
				} else if ("3001".equals(json.getString("code"))) {
					activity.uiHandler.sendEmptyMessage(27);
				} else {
					activity.uiHandler.sendEmptyMessage(26);
				}
			} catch (JSONException e) {
				activity.uiHandler.sendEmptyMessage(26);
			}
		} else {
			activity.uiHandler.sendEmptyMessage(26);
		}
	}
}
