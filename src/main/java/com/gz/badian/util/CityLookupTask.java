/*
 * Resolves a longitude/latitude pair to a city through a signed POST, then caches the city id,
 * name and coordinates in the given preferences. UserUtil.fetchCityInfo builds it and runs it on
 * its own thread.
 */
package com.gz.badian.util;

import android.content.SharedPreferences;

import com.gz.badian.common.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CityLookupTask implements Runnable {

	private final Map cityLocation;
	private final SharedPreferences prefs;

	CityLookupTask(Map map, SharedPreferences sharedPreferences) {
		super();
		cityLocation = map;
		prefs = sharedPreferences;
	}

	@Override
	public final void run() {
		String url = Constant.cityByLonlatUrl;
		Map params = new HashMap();
		params.put("longitude", cityLocation.get("longitude"));
		params.put("latitude", cityLocation.get("latitude"));

		String json = CommonUtil.postWithSign(url, params);
		if (json != null && !"".equals(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The code must equal the string "1000". A numeric JSON 1000 comes back as an
				// Integer and does not match, so nothing is saved.
				if ("1000".equals(jsonObject.get("code")) && jsonObject.has("info")) {
					String infoStr = jsonObject.getString("info");
					// info is read as text and parsed again, which works whether the server sends
					// a nested object or a JSON-encoded string.
					JSONObject infoObj = new JSONObject(infoStr);
					String id = infoObj.getString("id");
					String name = infoObj.getString("name");
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("cityid", id);
					editor.putString("cityname", name);
					editor.putString("longitude",
							String.valueOf(cityLocation.get("longitude")));
					editor.putString("latitude",
							String.valueOf(cityLocation.get("latitude")));
					// All four values go out in one commit, so a failure before this point leaves
					// the stored city untouched.
					editor.commit();
				}
			} catch (Exception e) {
			}
		}
	}

}
