/*
 * Posts the device position for the current user. When a Context is given, it then hands the same
 * coordinates to UserUtil.fetchCityInfo, which starts a second thread to refresh the cached city.
 */
package com.gz.badian.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class LocationUploadTask implements Runnable {
	
	private final double longitude;
	private final double latitude;
	private final Context context;
	
	LocationUploadTask(double longitude, double latitude, Context context) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			String url = Constant.setPositionUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			// The logged-in user's id wins and the XMPP user id is the fallback. With neither, the
			// request goes out without a userid.
			if (UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			} else if (!"".equals(XmppService.userId)) {
				params.put("userid", XmppService.userId);
			}
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			CommonUtil.postWithSign(url, params);
			// Any exception from the post skips the city lookup, since both sit in one try.
			if (context != null) {
				SharedPreferences prefs = context.getSharedPreferences("user",
						Context.MODE_PRIVATE);
				Map<String, Double> cityLocation = new HashMap<String, Double>();
				cityLocation.put("latitude", latitude);
				cityLocation.put("longitude", longitude);
				UserUtil.fetchCityInfo(cityLocation, prefs);
			}
		} catch (Exception e) {}
	}
	
}
