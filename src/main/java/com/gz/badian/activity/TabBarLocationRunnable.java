/*
 * Looks up a city from coordinates. It posts the longitude and latitude from the given map as a
 * signed request. If the reply's code equals the string "1000" and it has info, that info is
 * parsed as JSON and its id and name are stored as fragment.cityId and fragment.cityName.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class TabBarLocationRunnable implements Runnable {
	final TabBarFm fragment;
	
	private final Map params;

	TabBarLocationRunnable(TabBarFm tabBarFm, Map paramMap) {
		fragment = tabBarFm;
		params = paramMap;
	}

	public final void run() {
		String str = Constant.cityByLonlatUrl;
		Map localMap = new HashMap();
		localMap.put("longitude", params.get("longitude"));
		localMap.put("latitude", params.get("latitude"));
		String json = CommonUtil.postWithSign(str, localMap);
		if ((json != null) && (!"".equals(json))) {
			try {
				JSONObject localJSONObject = new JSONObject(json);
				if (("1000".equals(localJSONObject.get("code")))
						&& (localJSONObject.has("info"))) {
					String info = localJSONObject.getString("info");
					JSONObject localJSONObject1 = new JSONObject(info);
					fragment.cityId = localJSONObject1.getString("id");
					fragment.cityName = localJSONObject1.getString("name");
				}
			} catch (Exception e) {
			}
		}
		// Message 0 is sent whatever the outcome, so after a failure the city fields keep their
		// earlier values.
		fragment.handler.sendEmptyMessage(0);
	}
}
