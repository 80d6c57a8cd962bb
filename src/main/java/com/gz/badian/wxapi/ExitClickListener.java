/*
 * Exit button of the frozen-account dialog: closes the XMPP connection, finishes the dialog's
 * activity and the home tab activity, then kills the process.
 */
package com.gz.badian.wxapi;

import android.app.Activity;
import android.view.View;

import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.chat.XmppConnection;

final class ExitClickListener implements View.OnClickListener {
	
	private final Activity activity;
	
	ExitClickListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		XmppConnection.closeConnection();
		this.activity.finish();
		// The home tab activity may not exist.
		if (HomeTabActivity.instance != null) {
			HomeTabActivity.instance.finish();
		} 
		// 杀进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
