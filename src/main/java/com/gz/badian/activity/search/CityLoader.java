/*
 * Fetches the city list off the UI thread and posts it as message 0, where FriendsHandler builds
 * the sorted rows.
 */
package com.gz.badian.activity.search;

import com.gz.badian.bean.City;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.List;

final class CityLoader implements Runnable {
	final ActivityAddFriends activity;

	CityLoader(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void run() {
		List<City> cities = CommonUtil.getCityList(Constant.queryCityUrl);

		activity.handler
				.sendMessage(activity.handler.obtainMessage(0, cities));
	}
}
