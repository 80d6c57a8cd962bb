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
			// The stored token is tried first. SSO runs only when its a() is false, and only if
			// setupHandler supplied weiboSsoHandler.
			owner.accessToken = AccessTokenKeeper.readToken(owner.activity);
			if (owner.accessToken.a()) {
				String uid = owner.accessToken.b();
				String token = owner.accessToken.c();
				owner.startServerLogin(uid, token, window, "3");
			} else {
				// SSO 授权
				if (null != owner.weiboSsoHandler) {
					owner.weiboSsoHandler.a(owner.new AuthListener(window));
				}
			}
		}
	}
}
