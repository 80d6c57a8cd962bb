/*
 * Stores the connection from XmppConnection.getConnection in HomeTabActivity.connection and, if it
 * is not null, posts initCode so HomeTabHandler starts the login flow.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppConnection;

final class XmppConnectTask implements Runnable {

	XmppConnectTask(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.connection = XmppConnection.getConnection();
		if (activity.connection != null) {
			activity.handler.sendEmptyMessage(activity.initCode);
		}

	}

	final HomeTabActivity activity;
}
