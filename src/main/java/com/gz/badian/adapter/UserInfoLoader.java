/*
 * Fetches another sender's profile on a worker thread and posts its avatar to MsgAdapter's
 * handler. It then caches the user so later rows skip the request. A null result posts nothing and
 * caches nothing, which leaves the placeholder avatar and lets the next bind try again.
 */
package com.gz.badian.adapter;

import android.widget.ImageView;

import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class UserInfoLoader implements Runnable {
	final MsgAdapter adapter;
	private final String userId;
	private final ImageView imageView;

	UserInfoLoader(MsgAdapter adapter, String userId, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.userId = userId;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		String url = Constant.queryDataUrl;

		Map<String, Object> map = new HashMap<String, Object>();
		// The same id is sent as both "userid" and "quserid".
		map.put("userid", this.userId);
		map.put("quserid", this.userId);

		User user = CommonUtil.requestUserInfo(url, map);
		if (user != null) {
			// An empty getHeadUrl() means there is no avatar URL, so the sex-based default (what 1) is
			// posted instead of the URL (what 0).
			if (!"".equals(user.getHeadUrl())) {
				Map<String, Object> map2 = new HashMap<String, Object>();

				map2.put("imageView", this.imageView);
				map2.put("headurl", user.getHeadUrl());

				this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(0, map2));
			} else {
				Map<String, Object> map2 = new HashMap<String, Object>();

				map2.put("imageView", this.imageView);
				map2.put("sex", user.getSex());

				this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(1, map2));
			}

			// This write to userCache happens on the worker thread, while getView reads the cache
			// on its own thread.
			this.adapter.userCache.put(this.userId, user);
		}
	}
}
