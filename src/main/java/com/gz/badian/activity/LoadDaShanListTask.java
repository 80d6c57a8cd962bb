/*
 * Loads the current user's id list for the message screen in the background. It posts the user id,
 * collects the string ids from a successful reply and swaps them into the activity's items on the
 * handler's thread, then asks for page 1 to be drawn.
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

/**
 *  获取列表数据
 *
 */
final class LoadDaShanListTask implements Runnable {
	final MsgDaShanActivity activity;
	
	LoadDaShanListTask(MsgDaShanActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		String uList = Constant.friendIdsUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserUtil.currentUser.getUserId());
		String response = CommonUtil.postWithSign(uList, params);
		// items is refilled on the UI thread, so a failed or empty response leaves an empty list.
		final List<String> ids = new ArrayList<String>();
		if (response != null && !"".equals(response)) {
			try {
				JSONObject json = new JSONObject(response);
				// Only code "1000" is accepted, and info is read as text and parsed again as a
				// JSON array. Parse errors are swallowed, keeping any ids added before the error.
				if ("1000".equals(json.getString("code"))) {
					JSONArray jsonArray = new JSONArray(json.getString("info"));
					for (int i = 0; i < jsonArray.length(); i++) {
						ids.add(jsonArray.getString(i));
					}
				}
				
			} catch (Exception e) {}
		}
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.items.clear();
				activity.items.addAll(ids);
			}
		});
		// Sent after the post on the same queue, so the refill runs first and loadPage(1), which
		// MsgDaShanHandler runs for message 3, sees the new items.
		activity.handler.sendEmptyMessage(3);
	}
}
