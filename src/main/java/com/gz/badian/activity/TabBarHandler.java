/*
 * Message 0 shows fragment.cityName and calls onRefresh. Message 1000 stores the map in obj as
 * fragment.location and passes it to updateLocation.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class TabBarHandler extends Handler {
	final TabBarFm fragment;

	TabBarHandler(TabBarFm tabBarFm) {
		fragment = tabBarFm;
	}
	
	public final void handleMessage(Message paramAnonymousMessage) {
		if (paramAnonymousMessage.what == 0) {
			fragment.cityText.setText(fragment.cityName);
			fragment.onRefresh();
		} else if (paramAnonymousMessage.what == 1000) {
			fragment.location = ((Map) paramAnonymousMessage.obj);
			fragment.updateLocation(fragment.location);
		}
	}
}
