/*
 * Asks the server whether the current user has collected the given room and reports the answer to
 * uiHandler. It sends 28 when the reply code is 1000. It sends 29 for any other code, a null or
 * empty reply, or a parse failure.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CollectStatusTask implements Runnable {
	final YanYiBaDian1Activity activity;

	private final String roomId;

	CollectStatusTask(YanYiBaDian1Activity activity, String roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}

	@Override
	public final void run() {
		String url = Constant.getCollectUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// UserUtil.currentUser must be set before run is called, because this line sits outside
		// the try block.
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("roomid", roomId);
		String result = CommonUtil.postWithSign(url, params);
		if (result != null && !"".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if ("1000".equals(json.getString("code"))) {
					activity.uiHandler.sendEmptyMessage(28);
				} else {
					activity.uiHandler.sendEmptyMessage(29);
				}
			} catch (Exception e) {
				activity.uiHandler.sendEmptyMessage(29);
			}
		} else {
			activity.uiHandler.sendEmptyMessage(29);
		}

	}
}
