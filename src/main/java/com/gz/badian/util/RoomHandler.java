/*
 * Main-thread side of AdJavaScriptInterface. Message 1 opens YanYiMcActivity for the room id held
 * in the interface's rid field; other codes are ignored.
 */
package com.gz.badian.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.gz.badian.activity.YanYiMcActivity;

final class RoomHandler extends Handler {

	private final AdJavaScriptInterface adJavaScriptInterface;

	RoomHandler(AdJavaScriptInterface adJavaScriptInterface) {
		// super() binds to the Looper of the constructing thread, which must have one.
		super();
		this.adJavaScriptInterface = adJavaScriptInterface;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			Intent intent = new Intent(adJavaScriptInterface.activity, 
					YanYiMcActivity.class);
			intent.putExtra("id", adJavaScriptInterface.rid);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adJavaScriptInterface.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
