/*
 * Runs off the UI thread. It posts the item id and current user id to deleteDynUrl as a signed
 * request. Only when the reply's code is "1000" does it send message 2, with the position as obj,
 * to DynAdapter's handler.
 */
package com.gz.badian.adapter;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除说说，成功后以消息 2（obj 为下标）通知页面
 */
final class DeleteRunnable implements Runnable {
	final DynAdapter owner;
	private final String id;
	private final int position;

	DeleteRunnable(DynAdapter owner, String id, int position) {
		this.owner = owner;
		this.id = id;
		this.position = position;
	}

	public final void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		// A logged-in user is required, because a null currentUser throws here before any request
		// is made.
		params.put("userid", UserUtil.currentUser.getUserId());
		String out = CommonUtil.postWithSign(Constant.deleteDynUrl, params);
		try {
			// A null reply, another code, unparsable JSON or a null handler all end silently, and
			// no message is sent.
			if (out != null && "1000".equals(new JSONObject(out).getString("code")) && owner.handler != null) {
				owner.handler.sendMessage(owner.handler.obtainMessage(2, Integer.valueOf(position)));
			}
		} catch (Exception e) {
		}
	}
}
