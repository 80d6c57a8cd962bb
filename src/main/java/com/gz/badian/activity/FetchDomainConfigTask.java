/*
 * Loads host settings from a config endpoint whose host can be overridden by the badian.configHost
 * system property. On a "1000" response, the home, app and XMPP hosts are read from the nested
 * "info" object, and a missing key keeps the current Constant value. The results are then written
 * into Constant and persisted in the activity's preferences. Any failure leaves Constant and the
 * preferences unchanged.
 */
package com.gz.badian.activity;

import android.content.SharedPreferences;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import org.json.JSONObject;

final class FetchDomainConfigTask implements Runnable {

	FetchDomainConfigTask(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		String s = System.getProperty("badian.configHost", "http://api.videosite.example") + "/actions!getConstant.htm";
		String welcome = CommonUtil.postRequest(s, "");
		JSONObject jsonObj;
		if (welcome != null && !"".equals(welcome)) {
			try {
				jsonObj = new JSONObject(welcome);
				String code = jsonObj.getString("code");
				if ("1000".equals(code)) {
					jsonObj = new JSONObject(jsonObj.getString("info"));
                    String homeDomain = CommonUtil.getJsonString(
                            jsonObj, "home", Constant.webHost);
                    String appDomain = CommonUtil.getJsonString(
                            jsonObj, "app", Constant.appHost);
                    String openfireDomain = CommonUtil.getJsonString(
                            jsonObj, "openfire", Constant.serverIp);
					
				
					Constant.webHostAlt = homeDomain;
					// A trailing slash is appended so request paths can be concatenated directly
					// onto apiBase.
					Constant.apiBase = appDomain + "/";
					Constant.serverAddress = openfireDomain;


					
					SharedPreferences.Editor editor = activity.preferences
							.edit();
					editor.putString("domain_home", homeDomain);
					editor.putString("domain_app", appDomain);
					editor.putString("domain_openfire", openfireDomain);
					// commit blocks until the three values are written and applies them together.
					editor.commit();
				}
				
			}

			catch (Exception exception) {
			}
		}
	}

	final HomeTabActivity activity;
}
