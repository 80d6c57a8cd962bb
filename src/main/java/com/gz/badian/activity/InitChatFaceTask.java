/*
 * Background job that initialises the shared FaceManager with the application context, then posts
 * code 220 to mainHandler, so 220 arrives only after init has returned.
 */
package com.gz.badian.activity;

import com.gz.badian.chatface.FaceManager;

final class InitChatFaceTask implements Runnable {

    InitChatFaceTask(YanYiBaDianActivity parent) {
        activity = parent;
    }

    @Override
    public final void run() {
        FaceManager.getInstance().init(activity.getApplication());
        activity.mainHandler.sendEmptyMessage(220);
    }

    final YanYiBaDianActivity activity;
}
