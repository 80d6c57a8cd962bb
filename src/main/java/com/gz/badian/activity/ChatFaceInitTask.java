/*
 * Initialises the shared FaceManager with the application context, then posts empty message 220 to
 * the activity's uiHandler once init returns.
 */
package com.gz.badian.activity;

import com.gz.badian.chatface.FaceManager;

final class ChatFaceInitTask implements Runnable {

	final YanYiBaDian1Activity activity;

	ChatFaceInitTask(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		FaceManager.getInstance().init(activity.getApplication());
		activity.uiHandler.sendEmptyMessage(220);
	}
}
