/*
 * Background thread that logs in through a third-party account. It posts the username, type,
 * access token and the activity's phone and channel fields to Constant.connectUrl through
 * CommonUtil.requestUserInfo. It stores the returned user on the activity and signals the
 * activity's handler with msgLoginOk or msgLoginFail.
 */
package com.gz.badian;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class ThirdPartyLoginThread extends Thread {

    final MainActivity activity;
    private final String username; 
    private final String type;
    private final String accessToken;
	
	ThirdPartyLoginThread(MainActivity activity,
			String username, String type, String accessToken) {
		this.activity = activity;
		this.username = username;
		this.type = type;
		this.accessToken = accessToken;
	}

	@Override
	public final void run() {
		try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("username", username);
            params.put("type", type);
            // The type picks which appid is sent, and type "5" also sends the unionid stored in
            // the activity's preferences, or an empty string if none is stored; any other type
            // sends no appid.
            if("2".equals(type)) {
            	params.put("appid", "YOUR_APP_ID_2");
            } else if("3".equals(type)) {
            	params.put("appid", "YOUR_APP_ID_3");
            } else if("5".equals(type)) {
            	params.put("appid", "YOUR_WX_APP_ID");
            	params.put("unionid", activity.preferences.getString(
            			"unionid", ""));
            }
            params.put("access_token", accessToken);
            params.put("phonetype", activity.phoneType);
            params.put("phonecode", activity.phoneCode);
            params.put("channel", activity.channel);
            String userUrl = Constant.connectUrl;
			activity.loginUser = CommonUtil.requestUserInfo(
			        userUrl, params);
            // Any non-null user counts as success and becomes the app-wide current user; a null
            // result or a thrown Exception sends msgLoginFail.
            if(activity.loginUser != null){
                UserUtil.currentUser = activity.loginUser;
                activity.handler.sendEmptyMessage(
                        activity.msgLoginOk);
            }else{
            	activity.handler.sendEmptyMessage(
            			activity.msgLoginFail);
            }
		} catch (Exception e) {
        	activity.handler.sendEmptyMessage(
        			activity.msgLoginFail);
		}
	}
}
