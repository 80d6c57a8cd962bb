/*
 * Fetches the current user's friend ids from the server and replaces the fragment's messageList
 * with them. It then sends message 3 so that TabMsgHandler reloads page 1. A null or empty
 * response, or a code other than "1000", leaves no ids, so the list is cleared rather than kept.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class TabMsgLoadFriendsTask implements Runnable {
	final TabMsgFm fragment;

	TabMsgLoadFriendsTask(TabMsgFm fm) {
		this.fragment = fm;
	}

	@Override
	public final void run() {
		String url = Constant.friendIdsUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// Requires a signed-in user: a null currentUser throws here, before any message is sent.
		params.put("userid", UserUtil.currentUser.getUserId());
		String json = CommonUtil.postWithSign(url, params);
		final List<String> ids = new ArrayList<String>();
		if (json != null && !"".equals(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				String code = obj.getString("code");
				if ("1000".equals(code)) {
					// The "info" value is itself parsed as a JSON array of id strings. A parse
					// error keeps only the ids added before it.
					JSONArray array = new JSONArray(obj.getString("info"));
					for (int i = 0; i < array.length(); ++i) {
						ids.add(array.getString(i));
					}
				}
			} catch (Exception e) {
			}
		}
		// The list is changed inside a posted Runnable, so it is touched on the handler's thread.
		// Because the Runnable is queued before message 3, the reload sees the new ids.
		this.fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.messageList.clear();
				fragment.messageList.addAll(ids);
			}
		});
		this.fragment.handler.sendEmptyMessage(3);
	}
}
