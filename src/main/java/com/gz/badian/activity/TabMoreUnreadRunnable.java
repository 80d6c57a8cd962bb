/*
 * Fetches the current user's active count with a signed post. It sends 12 when the info value
 * parses to a number above zero. A null or empty reply, a parse failure, or a count of zero or
 * less sends 13 instead.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class TabMoreUnreadRunnable implements Runnable {
	final TabMoreFm fragment;
	
	TabMoreUnreadRunnable(TabMoreFm tabMoreFm) {
		fragment = tabMoreFm;
	}
	
	public final void run() {
		String str2 = Constant.activeCountUrl;
		Map localMap = new HashMap();
		localMap.put("userid", UserUtil.currentUser.getUserId());
		String str3 = CommonUtil.postWithSign(str2, localMap);
		if ((str3 != null) && (!"".equals(str3)))
			try {
				JSONObject localJSONObject = new JSONObject(str3);
				String str4 = localJSONObject.getString("info");
				if (Integer.parseInt(str4) > 0) {
					fragment.handler.sendEmptyMessage(12);
					return;
				}
			} catch (Exception localException) {
			}
		fragment.handler.sendEmptyMessage(13);
	}
}
