/*
 * Logs the current user into XMPP on a worker thread, announces available presence and posts
 * message 2 to the activity's handler. On a null connection or any login error, it closes the
 * connection and starts a fresh task on a new thread, sharing activity.loginRetryCount.
 */
package com.gz.badian.wxapi;

import com.gz.badian.chat.XmppConnection;
import com.gz.badian.util.UserUtil;

import java.net.URLEncoder;

import org.jivesoftware.smack.packet.Presence;

final class XmppLoginTask implements Runnable {
	final WXEntryActivity activity;
	XmppLoginTask(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// 连接XMPP服务器
		activity.xmppConnection = XmppConnection.getConnection();

		if (activity.xmppConnection != null) {
			try {
				// 登录XMPP
				activity.xmppConnection.login(UserUtil.currentUser
						.getUserId(), UserUtil.currentUser.getPassword(),
						URLEncoder.encode(UserUtil.currentUser
								.getNickname(), "utf-8"));

				Presence presence = new Presence(Presence.Type.available);
				activity.xmppConnection.sendPacket(presence);
				activity.handler.sendEmptyMessage(2);
			} catch (Exception e) {
				activity.loginRetryCount++;
				// The count starts at 0, so failures 1 to 4 retry and the fifth posts 3. That
				// allows five attempts at most while the count is not reset.
				if (activity.loginRetryCount < 5) {
					XmppConnection.closeConnection();
					Thread loginThread = new Thread(
							new XmppLoginTask(
									activity));
					loginThread.start();
				} else {
					activity.handler.sendEmptyMessage(3);
				}
			}
		} else {
			activity.loginRetryCount++;
			if (activity.loginRetryCount < 5) {
				XmppConnection.closeConnection();
				Thread loginThread = new Thread(
						new XmppLoginTask(
								activity));
				loginThread.start();
			} else {
				activity.handler.sendEmptyMessage(3);
			}
		}
	
	}

}
