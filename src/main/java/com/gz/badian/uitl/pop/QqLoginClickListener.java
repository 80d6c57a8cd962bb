/*
 * Starts a QQ login from the login popup, gated by owner.clickEnabled, which it clears first. With
 * no cached openid it goes through the QQ SDK: a session that is still valid is logged out, then
 * login runs with QqLoginListener. With a cached openid it sends the cached openid and token
 * straight to server login as type "2".
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

final class QqLoginClickListener implements View.OnClickListener {
	final LoginPopup owner;
	private final String openId;
	private final String accessToken;
	private final InputMethodManager inputManager;
	private final EditText mailField;
	private final PopupWindow window;

	QqLoginClickListener(LoginPopup loginPopup, InputMethodManager m, EditText e, String o, String t, PopupWindow w) {
		owner = loginPopup;
		inputManager = m;
		mailField = e;
		openId = o;
		accessToken = t;
		window = w;
	}

	@Override
	public final void onClick(View v) {
		if (owner.clickEnabled) {
			// 点击统计
			StatService.trackCustomEvent(owner.activity, "Action0004", "badian");
			owner.clickEnabled = false;
			inputManager.hideSoftInputFromWindow(mailField.getWindowToken(), 0);
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", owner.activity);
			if (openId == null || "".equals(openId)) {
				if (null != mTencent && mTencent.isSessionValid()) {
					mTencent.logout(owner.activity);
				}
				// Checked again after logout so login starts only once the session is no longer
				// valid.
				if (null != mTencent && !mTencent.isSessionValid()) {
					QqLoginListener qqLoginListener = new QqLoginListener(this, window);
					mTencent.login(owner.activity, "all", qqLoginListener);
				}
			} else {
				owner.startServerLogin(openId, accessToken, window, "2");
			}
		}
	}
}
