/*
 * Shuts the app down on click. It closes the XMPP connection, finishes the given activity and the
 * HomeTabActivity instance if one is set, then kills the process.
 */
package com.gz.badian.uitl.pop;

import android.app.Activity;
import android.view.View;

import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.chat.XmppConnection;

final class ExitAppListener implements android.view.View.OnClickListener {
	
	private final Activity activity;
	
	ExitAppListener(Activity activity2) {
		activity = activity2;
	}
	public final void onClick(View view) {
		// 关闭与XMPP服务器的连接
		XmppConnection.closeConnection();
		activity.finish();
		if (HomeTabActivity.instance != null) {
			HomeTabActivity.instance.finish();
		}
		// Killing the process ends it at once, so any work that must finish has to be done before
		// this line.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
