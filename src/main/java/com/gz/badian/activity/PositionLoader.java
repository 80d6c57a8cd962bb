/*
 * Background task that fetches the current user's address list near the location saved in the
 * activity's preferences, stores it on the activity, then sends message 0 to the activity's
 * handler so the list can be used there.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class PositionLoader implements Runnable {
	final AtPositionActivity activity;

	PositionLoader(AtPositionActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String url = Constant.dynAddressUrl;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserUtil.currentUser.getUserId());
		// Empty strings are sent when no coordinates have been saved.
		params.put("longitude", activity.userPrefs.getString("longitude", ""));
		params.put("latitude", activity.userPrefs.getString("latitude", ""));

		activity.addressList = CommonUtil.requestDynAddressList(url, params);

		activity.handler.sendEmptyMessage(0);
	}
}
