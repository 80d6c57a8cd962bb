/*
 * Receives the QQ SDK login result. It closes the login window, reads openid, access_token and
 * expires_in from the JSON response, saves them through UserUtil and starts a type "2" server
 * login.
 */
package com.gz.badian.uitl.pop;

import android.util.Log;
import android.widget.PopupWindow;

import com.gz.badian.util.UserUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginListener implements IUiListener {
	final QqLoginClickListener owner;
	private final PopupWindow window;

	QqLoginListener(QqLoginClickListener qqLoginClickListener, PopupWindow popupWindow) {
		owner = qqLoginClickListener;
		window = popupWindow;
	}

	@Override
	public void onComplete(Object response) {
		// Dismissed before parsing, so the window closes even when a key is missing; in that case
		// a JSONException is thrown and no server login starts.
		window.dismiss();
		JSONObject values = (JSONObject) response;
		try {
			String openid = values.getString("openid");
			String accessToken = values.getString("access_token");
			String expires = values.getString("expires_in");
			Log.i("poputil", "mOpenId=" + openid);
			Log.i("poputil", "mAccessToken=***");
			Log.i("poputil", "mExpires=" + expires);
			// 存储QQ登陆信息
			UserUtil.saveThirdPartyToken(owner.owner.activity, openid, accessToken, expires, "");
			// 服务器QQ登陆
			owner.owner.startServerLogin(openid, accessToken, window, "2");
		} catch (JSONException e1) {
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError e) {
	}
}
