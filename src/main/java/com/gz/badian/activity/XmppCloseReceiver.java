/*
 * On a "com.gz.badian.xmppclose" broadcast, drops the XMPP connection, sets closing so the next
 * login success rebroadcasts the network-change intent, and calls startSync. Other actions and any
 * exceptions are ignored.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gz.badian.chat.XmppConnection;

final class XmppCloseReceiver extends BroadcastReceiver {

	XmppCloseReceiver(HomeTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if ((intent != null)
					&& intent.getAction().equals("com.gz.badian.xmppclose")) {
				activity.closing = true;
				XmppConnection.closeConnection();
				activity.startSync();
			}
		} catch (Exception e) {
		}

	}

	final HomeTabActivity activity;
}
