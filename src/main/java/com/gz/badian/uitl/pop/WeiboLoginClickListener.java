package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.PopupWindow;

import com.gz.badian.wxapi.AccessTokenKeeper;
import com.tencent.stat.StatService;

final class WeiboLoginClickListener implements View.OnClickListener {
	final LoginPopup owner;
	/**
	 * 登陆窗口
	 */
	private final PopupWindow window;

	WeiboLoginClickListener(LoginPopup loginPopup, PopupWindow pw) {
		this.owner = loginPopup;
		this.window = pw;
	}

	@Override
	public final void onClick(View v) {
		if (owner.clickEnabled) {
			// 点击统计
			StatService.trackCustomEvent(owner.activity, "Action0003", "badian");
			owner.clickEnabled = false;
			// The stored token is tried first. SSO runs only when it is not valid, and only if
			// setupHandler supplied weiboSsoHandler.
			owner.accessToken = AccessTokenKeeper.readToken(owner.activity);
			if (owner.accessToken.isSessionValid()) {
				String uid = owner.accessToken.getUid();
				String token = owner.accessToken.getToken();
				owner.startServerLogin(uid, token, window, "3");
			} else {
				// SSO 授权
				if (null != owner.weiboSsoHandler) {
					owner.weiboSsoHandler.authorize(owner.new AuthListener(window));
				}
			}
		}
	}
}
