/*
 * Reacts to connectivity broadcasts by tracking the active network in HomeTabActivity.networkType:
 * "2" for mobile, "1" for Wi-Fi and "3" for none. Moving to a newly connected type closes the XMPP
 * connection, sets closing and calls startSync. Losing every network closes the connection without
 * calling startSync and shows a toast. Exceptions are swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.gz.badian.chat.XmppConnection;

final class NetworkChangeReceiver extends BroadcastReceiver {

	NetworkChangeReceiver(HomeTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo moblieInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// Because the current type is checked first, repeated broadcasts for an unchanged
				// network do not restart the connection.
				if (moblieInfo != null && moblieInfo.isConnected()) {
					if (!"2".equals(activity.networkType)) {
						activity.networkType = "2";
						activity.closing = true;
						XmppConnection.closeConnection();
						activity.startSync();
					}
				}

				if (wifiInfo.isConnected()) {
					if (!"1".equals(activity.networkType)) {
						activity.networkType = "1";
						activity.closing = true;
						XmppConnection.closeConnection();
						activity.startSync();
					}
				}
				// Clearing closing here means a later login success will not broadcast the
				// network-change intent from HomeTabHandler.
				if ((moblieInfo == null || !moblieInfo.isConnected()) && !wifiInfo.isConnected()) {
					// 没有网络
					activity.networkType = "3";
					activity.closing = false;
					XmppConnection.closeConnection();
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}

	final HomeTabActivity activity;
}
