/*
 * Main-thread handler of WXEntryActivity. Message 1 follows a successful WeChat server login and
 * either starts the XMPP login or shows the frozen dialog. Message 2 follows the XMPP login and
 * attaches the chat listener. XmppLoginTask posts 3 after its retries run out, which has no branch
 * here.
 */
package com.gz.badian.wxapi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.UserUtil;

final class LoginHandler extends Handler {

	private final WXEntryActivity activity;

	LoginHandler(WXEntryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (UserUtil.loginPopup != null) {
				UserUtil.loginPopup.dismiss();
			}
			UserUtil.loginInProgress = false;

			// Frozen "0" means the account is usable; any other value clears currentUser and
			// blocks the app with the frozen dialog.
			if ("0".equals(UserUtil.currentUser.getFrozen())) {
				UserUtil.logout(activity,
						UserUtil.currentUser.getUserId(), false);

				XmppConnection.closeConnection();
				Thread loginThread = new Thread(
						new XmppLoginTask(
								activity));
				loginThread.start();
				Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			} else {
				UserUtil.currentUser = null;
				WXEntryActivity.showFrozenDialog(activity);
			}
		} else if (msg.what == 2) {
			activity.xmppConnection.getChatManager().addChatListener(
					new MsgChatManagerListener(activity, UserUtil.currentUser
							.getUserId()));
			if (LoginPopup.sharedHandler != null) {
				LoginPopup.sharedHandler.sendEmptyMessage(1);
			}
		}
	}

}
