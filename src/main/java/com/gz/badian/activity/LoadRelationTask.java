/*
 * Fetches the profile of otherUserId as seen by userId, stores it in activity.viewedUser, then
 * sends message 0.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadRelationTask implements Runnable {
	final UserInfoActivity	activity;
	private final String	userId;
	private final String	otherUserId;

	LoadRelationTask(final UserInfoActivity activity, final String userId,
			final String otherUserId) {
		this.activity = activity;
		this.userId = userId;
		this.otherUserId = otherUserId;
	}

	@Override
	public void run() {
		final String url = Constant.queryDataUrl;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		params.put("quserid", otherUserId);
		// The field is assigned before the message is sent, so the handler reads the fresh value;
		// message 0 is sent even if the request returns null.
		activity.viewedUser = CommonUtil.requestUserInfo(url,
				params);
		activity.handler.sendEmptyMessage(0);
	}
}
