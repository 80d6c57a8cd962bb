/*
 * Runs on a worker thread that MsgHistoryAdapter.loadAvatar starts, fetching a profile through
 * CommonUtil.requestUserInfo with the id sent as both "userid" and "quserid". A non-null result is
 * cached in userCache for later loadAvatar calls. When an ImageView was given, the user, possibly
 * null, is posted to imageHandler as message 0.
 */
package com.gz.badian.adapter;

import android.widget.ImageView;

import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class UserFetchTask implements Runnable {
	final MsgHistoryAdapter adapter;
	private final String userId;
	private final ImageView avatarView;
	
	UserFetchTask(MsgHistoryAdapter adapt, String peerId, ImageView imageView) {
		adapter = adapt;
		userId = peerId;
		avatarView = imageView;
	}
	
	public final void run() {
		String url = Constant.queryDataUrl;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("userid", userId);
		params.put("quserid", userId);
		User user = CommonUtil.requestUserInfo(url, params);
		if(user != null) {
			adapter.userCache.put(userId, user);
			// Writes peerAvatarUrl from this thread, and getView reads it on the UI thread. A null
			// getHeadUrl() passes this check and is stored too.
			if(!"".equals(user.getHeadUrl())) adapter.peerAvatarUrl = user.getHeadUrl();
		}
		// The constructor's fetch has no view, so its result only reaches the cache and
		// peerAvatarUrl.
		if(avatarView != null) {
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("imageView", avatarView); map.put("user", user);
			adapter.imageHandler.sendMessage(adapter.imageHandler.obtainMessage(0, map));
		}
	}
}
