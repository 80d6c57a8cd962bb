/*
 * Passes every broadcast it receives, with no action check, to YanYiBarActivity.showNetworkTip
 * along with the receiving context.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 网络变化时刷新网络提示
final class NetChangeReceiver4 extends BroadcastReceiver {
	final YanYiBarActivity activity;

	NetChangeReceiver4(YanYiBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.showNetworkTip(context);
	}
}
