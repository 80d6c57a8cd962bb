/*
 * Posts the current user's id to the add-applause URL and sends empty message 13 to uiHandler only
 * when the reply code is 1000. An empty reply, another code or any exception, including a missing
 * current user, ends with no message.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UserIdPoster implements Runnable {
	final YanYiBaDian1Activity activity;

	UserIdPoster(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String url = Constant.addApplauseUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userid", UserUtil.currentUser.getUserId());
			String result = CommonUtil.postWithSign(url, params);
			if (result != null && !"".equals(result)) {
				JSONObject json = new JSONObject(result);
				if ("1000".equals(json.getString("code"))) {
					activity.uiHandler.sendEmptyMessage(13);
				}
			}

		} catch (Exception e) {
		}
	}
}
