/*
 * Main-thread handler for the message screen: codes 11 and 3 both reload page 1, code 35 reruns
 * onResume, and other codes are ignored.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

/**
 *  刷新Handler
 */
final class MsgDaShanHandler extends Handler {
	final MsgDaShanActivity activity;
	
	MsgDaShanHandler(MsgDaShanActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 11) {
			activity.loadPage(1);
		
		} else if (msg.what == 3) {
			activity.loadPage(1);
		
		} else if (msg.what == 35) {
			activity.onResume();
		}
	}
}
