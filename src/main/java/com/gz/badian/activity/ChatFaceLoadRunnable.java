/*
 * Loads the faces into the FaceManager singleton using the application context, then sends empty
 * message 220 to the activity handler once loading returns.
 */
package com.gz.badian.activity;

import com.gz.badian.chatface.FaceManager;

final class ChatFaceLoadRunnable implements Runnable {
	final MsgMoreActivity activity;

	ChatFaceLoadRunnable(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	public final void run() {
		FaceManager.getInstance().loadFaces(activity.getApplication());
		activity.handler.sendEmptyMessage(220);
	}
}
