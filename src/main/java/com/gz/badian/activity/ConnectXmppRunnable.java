/*
 * Fetches the XMPP connection into the activity's xmppConnection field. Only when a connection is
 * returned does it post empty message 0 to the activity's handler.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppConnection;

//连接XMPP服务器
final class ConnectXmppRunnable implements Runnable {
	
	final YanYiBarActivity activity;

	ConnectXmppRunnable(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void run() {
	activity.xmppConnection = XmppConnection.getConnection();
	if(activity.xmppConnection!=null) {
		activity.handler.sendEmptyMessage(0);
	}
}

}
