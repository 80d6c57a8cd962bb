/*
 * Refreshes the GuestInAdapter's list on message 0, which LoadUserRunnable sends after caching a
 * user. All other codes are ignored.
 */
package com.gz.badian.adapter;

import android.os.Handler;
import android.os.Message;

final class GuestInAdapterHandler extends Handler {
	
	final GuestInAdapter adapter;
	
	GuestInAdapterHandler(GuestInAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 0){
			adapter.notifyDataSetChanged();
		}
	}
	
}
