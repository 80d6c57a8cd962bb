package com.gz.badian.uitl.pop;

import android.widget.PopupWindow;

import com.gz.badian.bean.User;
import com.gz.badian.util.UserUtil;

final class LoginThread extends Thread {
	final LoginSubmitListener owner;
	private final String account;
	private final String password;
	private final PopupWindow window;

	LoginThread(LoginSubmitListener listener, String s1, String s2, PopupWindow w) {
		this.owner = listener;
		this.account = s1;
		this.password = s2;
		this.window = w;
	}

	@Override
	public final void run() {
		try {
			User user = UserUtil.login(account, password);
			// Success needs a User whose user id isn't "". A User with an empty user id is
			// passed on as the failure object, so the handler can read its error code.
			if (null != user && !"".equals(user.getUserId())) {
				// 保存用户信息
				UserUtil.currentUser = user;
				UserUtil.loginPopup = window;
				UserUtil.saveLoginInfo(owner.owner.activity, account, password, "1");
				owner.owner.messageHandler.sendMessage(owner.owner.messageHandler.obtainMessage(owner.owner.loginSuccessWhat));
			} else {
				owner.owner.clickEnabled = true;
				owner.owner.messageHandler.sendMessage(owner.owner.messageHandler.obtainMessage(owner.owner.loginFailWhat, user));
			}
		} catch (Exception e) {
			// Any exception is reported as a failure with a null User, which shows the default
			// message.
			owner.owner.clickEnabled = true;
			owner.owner.messageHandler.sendMessage(owner.owner.messageHandler.obtainMessage(owner.owner.loginFailWhat, null));
		}
	}
}
