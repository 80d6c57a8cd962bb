/*
 * Fetches the profile of otherUserId as seen by userId and reports it to the given Handler as
 * message 70.
 */
package com.gz.badian.activity;

import android.os.Handler;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  获取用户信息
 */
final class LoadUserInfoTask implements Runnable {
	final MoreUserInfoActivity activity;
	private final String userId;
	private final String otherUserId;
	private final Handler handler;
	
	LoadUserInfoTask(MoreUserInfoActivity activity, String userId, String otherUserId,
			Handler handler) {
		this.activity = activity;
		this.userId = userId;
		this.otherUserId = otherUserId;
		this.handler = handler;
	}
	
	public final void run() {
		String url = Constant.queryDataUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		params.put("quserid", otherUserId);
		// The result is stored in activity.user here, on the worker thread; MoreUserInfoHandler's
		// message 70 branch reads that field rather than msg.obj.
		activity.user = CommonUtil.requestUserInfo(url, params);
	
		handler.sendMessage(handler.obtainMessage(70, activity.user));
	}
}
