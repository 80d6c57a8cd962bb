/*
 * Stores XmppConnection.getConnection() on the activity and sends empty message 0 to its handler
 * only when the result is non-null.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppConnection;

final class ChatConnectRunnable implements Runnable {
	final MsgMoreActivity activity;

	ChatConnectRunnable(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	public final void run() {
		activity.connection = XmppConnection.getConnection();
		if (activity.connection != null)
			activity.handler.sendEmptyMessage(0);
	}
}
