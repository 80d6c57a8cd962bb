package com.gz.badian.activity;

import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class UserInfoLoader implements Runnable {
	private final String userId;
	final YanYiBaDian1Activity activity;

	UserInfoLoader(YanYiBaDian1Activity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public final void run() {
		String url = Constant.queryDataUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		// The same id is sent as both the requesting and the queried user.
		params.put("quserid", userId);
		User u = CommonUtil.requestUserInfo(url, params);
		if (u != null) {
			// The head URL is cached under userId before message -6 posts it. A null user leaves
			// the cache unchanged and posts nothing.
			activity.avatarCache.put(userId, u.getHeadUrl());
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(-6, u.getHeadUrl()));
		}
	}
}
