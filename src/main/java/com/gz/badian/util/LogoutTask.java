/*
 * Tells the server a user logged out by posting the given phone value as userid. Failures are
 * swallowed, so callers get no result.
 */
package com.gz.badian.util;

import com.gz.badian.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class LogoutTask implements Runnable {
	
	private final String phone;
	
	LogoutTask(String phone) {
		super();
		this.phone = phone;
	}

	@Override
	public final void run() {
		String url = Constant.logoutUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", phone);
		try {
			CommonUtil.postWithSign(url, params);
		} catch (Exception e) {}
	}
}
