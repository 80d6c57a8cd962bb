/*
 * Bridge that WebView page script calls to open rooms. Calls arrive off the main thread and are
 * relayed through handler, a RoomHandler, which reads activity and rid to launch the room screen.
 */
package com.gz.badian.util;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

public class AdJavaScriptInterface {
	/**
	 * Null when built with the no-argument constructor; intoRoom then ignores every call.
	 */
	Activity activity;
	String rid;
	String state;

	Handler handler = new RoomHandler(this);

	public AdJavaScriptInterface() {
		super();
	}

	public AdJavaScriptInterface(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void getRoomInfo(String rid) {
		new Thread(new RoomInfoTask(this, rid)).start();
	}

	@JavascriptInterface
	public void intoRoom(String rid) {
		if (rid != null && !"".equals(rid) && activity != null) {
			this.rid = rid;
			handler.sendEmptyMessage(1);
		}
	}

	@JavascriptInterface
	public void sendAlert(String msg) {
		if (msg != null && !"".equals(msg)) {
			handler.post(new AlertRunnable(this));
		}
	}
}
