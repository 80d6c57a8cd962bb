package com.gz.badian.uitl.pop;

import com.gz.badian.chat.XmppConnection;
import com.gz.badian.util.UserUtil;

import java.net.URLEncoder;

import org.jivesoftware.smack.packet.Presence;

/**
 * Runnable for one XMPP login attempt. On failure it schedules another attempt through
 * LoginPopup.retryLogin until the shared attempt counter reaches 5.
 */
final class LoginRunnable implements Runnable {

	final LoginPopup popup;

	LoginRunnable(LoginPopup loginPopup) {
		popup = loginPopup;
	}
	public final void run() {
		// 连接XMPP服务器
		popup.xmppConnection = XmppConnection.getConnection();
		// A null connection counts as a failed attempt, the same as an exception during login.
		if (popup.xmppConnection != null) {
			try {
				// The nickname is URL-encoded as UTF-8 before it is passed as the third login
				// argument.
				popup.xmppConnection.login(UserUtil.currentUser.getUserId(), UserUtil.currentUser.getPassword(), URLEncoder.encode(UserUtil.currentUser.getNickname(), "utf-8"));
				Presence presence = new Presence(Presence.Type.available);
				popup.xmppConnection.sendPacket(presence);
				// The chat-listener message is sent only after the available presence has gone
				// out.
				popup.messageHandler.sendEmptyMessage(popup.chatListenerWhat);
			} catch (Exception e1) {
				// popup.counter is shared across attempts. Once it reaches 5, the unknown-error
				// message is sent instead of retrying.
				popup.counter += 1;
				// 如果登录不成功进行重试，最多尝试5次
				if (popup.counter < 5) {
					LoginPopup.retryLogin(popup);
				} else {
					popup.messageHandler.sendEmptyMessage(popup.unknownErrorWhat);
				}
			}
		} else {
			popup.counter += 1;
			// 如果登录不成功进行重试，最多尝试5次
			if (popup.counter < 5) {
				LoginPopup.retryLogin(popup);
			} else {
				popup.messageHandler.sendEmptyMessage(popup.unknownErrorWhat);
			}
		}
	}
}
