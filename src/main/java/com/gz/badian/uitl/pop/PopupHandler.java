/*
 * Handles the result messages that LoginPopup's background threads post, on the thread that
 * created the handler, checking message.what against the owner's codes in order. Both success
 * paths dismiss the login popup, clear UserUtil.loginInProgress and restart chat by closing the
 * XMPP connection and running LoginRunnable on a new thread. Failure paths show a toast or an
 * error popup chosen by the returned User's result code. The chat-listener message attaches a
 * MsgChatManagerListener to owner.xmppConnection and then notifies the handler given to
 * setupHandler.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gz.badian.bean.User;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.util.UserUtil;

import org.jivesoftware.smack.XMPPConnection;

final class PopupHandler extends Handler {
	final LoginPopup owner;

	PopupHandler(LoginPopup loginPopup) {
		this.owner = loginPopup;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == owner.loginSuccessWhat) {// 登陆成功
			if (null != UserUtil.loginPopup) {
				UserUtil.loginPopup.dismiss();
			}
			// Cleared before the frozen check, so it ends false on both the normal and the frozen
			// path.
			UserUtil.loginInProgress = false;
			// A frozen flag of "0" takes the normal path. Any other value clears currentUser and shows
			// the frozen-account dialog.
			if ("0".equals(UserUtil.currentUser.getFrozen())) {
				UserUtil.logout(owner.activity, UserUtil.currentUser.getUserId(), false);
				// 启动聊天服务
				XmppConnection.closeConnection();
				// The old connection is closed just before, so LoginRunnable starts from a closed
				// connection.
				new Thread(new LoginRunnable(owner)).start();
				Toast.makeText(owner.activity, "登录成功", Toast.LENGTH_SHORT).show();
			} else {
				// 账号冻结
				UserUtil.currentUser = null;
				// 弹出"账号冻结"对话框
				LoginPopup.showFrozenDialog(owner.activity);
			}
		} else if (message.what == owner.loginFailWhat) {// 登陆失败
			User user = (User) message.obj;
			// obj is null when the login thread caught an exception or got no User. Code "2022"
			// opens the login error popup; otherwise getResultMessage() holds the text shown.
			if (user == null) {
				Toast.makeText(owner.activity, owner.defaultErrorMessage, Toast.LENGTH_SHORT).show();
			} else if ("2022".equals(user.getResultCode())) {
				// 显示登录错误提示窗口
				PopupWindow loginWindow = owner.createLoginErrorPopup();
				loginWindow.showAtLocation(owner.anchorView, Gravity.BOTTOM, 0, 0);
			} else {
				Toast.makeText(owner.activity, user.getResultMessage(), Toast.LENGTH_SHORT).show();// 服务器返回的错误信息
			}
		} else if (message.what == owner.registerSuccessWhat) {// 注册成功
			// 关闭登陆界面
			if (UserUtil.loginPopup != null) {
				UserUtil.loginPopup.dismiss();
			}
			if (UserUtil.tipPopup != null) {
				// Only the registration path also dismisses the tip popup.
				UserUtil.tipPopup.dismiss();
			}
			UserUtil.loginInProgress = false;
			// UserUtil.currentUser must be non-null when this message arrives, since its user id
			// is read directly.
			UserUtil.logout(owner.activity, UserUtil.currentUser.getUserId(), false);
			// 启动聊天服务
			XmppConnection.closeConnection();
			new Thread(new LoginRunnable(owner)).start();
			Toast.makeText(owner.activity, "注册成功", Toast.LENGTH_SHORT).show();
		} else if (message.what == owner.registerFailWhat) {// 注册失败
			User user = (User) message.obj;
			if (user == null) {
				Toast.makeText(owner.activity, owner.defaultErrorMessage , Toast.LENGTH_SHORT).show();
			} else if ("2003".equals(user.getResultCode())) {
				// 显示注册错误提示窗口
				PopupWindow registerErrorPopup = owner.createRegisterErrorPopup();
				registerErrorPopup.showAtLocation(owner.anchorView, Gravity.BOTTOM, 0, 0);
			} else {
				Toast.makeText(owner.activity, user.getResultMessage(), Toast.LENGTH_SHORT).show();// 服务器返回的错误信息
			}
		} else if (message.what == owner.unknownErrorWhat) {
			Toast.makeText(owner.activity, owner.defaultErrorMessage, Toast.LENGTH_SHORT).show();
		} else if (message.what == owner.chatListenerWhat) {
			// 添加消息侦听
			XMPPConnection connection = owner.xmppConnection;
			connection.getChatManager().addChatListener(
					new MsgChatManagerListener(owner.activity, UserUtil.currentUser.getUserId()));
			// Null when setupHandler was never called; then the chat listener is still added but
			// nobody is notified.
			if (null != LoginPopup.sharedHandler) {
				LoginPopup.sharedHandler.sendEmptyMessage(owner.sendWhat);
			}
		}
	}
}
