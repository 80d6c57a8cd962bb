/*
 * MsgMoreActivity holds this receiver, which calls that activity's startSync when the action is
 * exactly "com.gz.badian.netchage". A null intent or any other action is ignored.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化（"com.gz.badian.netchage"）后重新取得聊天连接
 * @Description: MsgMoreActivity中使用
 */
final class NetChangeReceiver extends BroadcastReceiver {
	final MsgMoreActivity activity;

	NetChangeReceiver(MsgMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && "com.gz.badian.netchage".equals(intent.getAction())) {
			activity.startSync();
		}
	}
}
