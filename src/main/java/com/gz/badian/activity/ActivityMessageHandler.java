/*
 * Routes each message posted to this handler to a static helper on YanYiBaDian1Activity by its
 * what code: 1 resizes the video, 2 hands the whole message on as a player event, and 3 hides the
 * loading progress.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {
	final YanYiBaDian1Activity activity;

	ActivityMessageHandler(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			YanYiBaDian1Activity.resizeVideo(activity);
			break;
		case 2:
			YanYiBaDian1Activity.handlePlayerEvent(activity,msg);
			break;
		case 3:
			YanYiBaDian1Activity.hideLoadingProgress(activity);
			break;
		// Any other code goes to the base Handler.
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
