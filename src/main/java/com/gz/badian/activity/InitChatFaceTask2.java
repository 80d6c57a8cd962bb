/*
 * Initializes the FaceManager singleton with the activity's Application, then posts message 220 so
 * the activity learns that initialization has finished.
 */
package com.gz.badian.activity;

import com.gz.badian.chatface.FaceManager;

final class InitChatFaceTask2 implements Runnable {
	
	InitChatFaceTask2(YanYiMcActivity yanYiMcActivity) {
		activity = yanYiMcActivity;
	}

	@Override
	public final void run() {
		FaceManager.getInstance().init(activity.getApplication());
		activity.mainHandler.sendEmptyMessage(220);
	}
	
	final YanYiMcActivity activity;
}
