/*
 * Forwards a click to audioHandler as message 10 carrying the data map captured at construction,
 * so handling happens on the handler's thread.
 */
package com.gz.badian.activity;

import android.os.Message;
import android.view.View;

import java.util.Map;

final class MessageClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity activity;
	private final Map data;
	
	MessageClickListener(YanYiBaDian2Activity act, Map dataMap){
		activity = act;
		data = dataMap;
	}

	@Override
	public final void onClick(View v) {
		Message msg = activity.audioHandler.obtainMessage(10, data);
		activity.audioHandler.sendMessage(msg);
	}
}
