/*
 * Handles message code 1 by passing its Msg object to addMessage with false. Every other code is
 * ignored.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.bean.Msg;

final class MsgHandler extends Handler {
	final YanYiBaDian1Activity activity;

	MsgHandler(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Msg ms = (Msg) msg.obj;
			activity.addMessage(ms, false);
		}
	}
}
