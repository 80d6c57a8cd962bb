/*
 * Requests the dyn data of userId, stores it in activity.dyn, and signals the activity with
 * message 2.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadUserInfoTask2 implements Runnable {
	final UserInfoActivity	activity;
	private final String	userId;

	LoadUserInfoTask2(final UserInfoActivity activity, final String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void run() {
		final String url = Constant.dynByUserIdUrl;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		// tuserid is sent only when someone is logged in; otherwise the request carries userid
		// alone.
		if (UserUtil.currentUser != null) {
			params.put("tuserid", UserUtil
					.currentUser.getUserId());
		}

		activity.dyn = CommonUtil.requestDyn(url, params);
		activity.handler.sendEmptyMessage(2);
	}

}
