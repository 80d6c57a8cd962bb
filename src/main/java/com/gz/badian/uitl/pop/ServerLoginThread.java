/*
 * Runs a third-party login against the server off the UI thread. It builds a parameter map from
 * the login type, user id, token and the device details cached in LoginPopup, then posts the
 * result to owner.messageHandler. A non-null User counts as success and is stored in UserUtil; a
 * null result or any exception posts loginFailWhat with no object and re-enables clicks.
 */
package com.gz.badian.uitl.pop;

import android.widget.PopupWindow;

import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class ServerLoginThread extends Thread {
	final LoginPopup owner;
	private final String type;
	private final String username;
	private final String accessToken;
	/**
	 * 登陆窗口
	 */
	private final PopupWindow window;

	ServerLoginThread(LoginPopup loginPopup, String u, String t, String a, PopupWindow w) {
		owner = loginPopup;
		username = u;
		type = t;
		accessToken = a;
		window = w;
	}

	@Override
	public final void run() {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", username);
			params.put("type", type);
			// An appid is added only for types "2" and "3"; any other type is sent without one.
			if ("2".equals(type)) {
				params.put("appid", "YOUR_QQ_APP_ID");
			} else if ("3".equals(type)) {
				params.put("appid", "YOUR_WEIBO_APP_KEY");
			}
			params.put("access_token", accessToken);
			params.put("phonetype", owner.phoneModel);
			params.put("phonecode", owner.deviceId);
			params.put("channel", owner.channel);
			User user = CommonUtil.requestUserInfo(Constant.connectUrl, params);
			if (null != user) {
				UserUtil.currentUser = user;
				UserUtil.loginPopup = window;
				// The success message is posted before the login info is saved, so the handler may
				// run while saving is still under way.
				owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(owner.loginSuccessWhat));
				UserUtil.saveLoginInfo(owner.activity, "", "", type);
			} else {
				owner.clickEnabled = true;
				owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(owner.loginFailWhat, null));
			}
		} catch (Exception e) {
			owner.clickEnabled = true;
			owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(owner.loginFailWhat, null));
		}
	}
}
