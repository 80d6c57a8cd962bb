/*
 * Ignores every message, since its switch has only a default branch that returns.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

final class RoomUserHandler extends Handler {
	final RoomUserActivity activity;

	RoomUserHandler(RoomUserActivity roomUserActivity) {
		activity = roomUserActivity;
	}

	public final void handleMessage(final Message paramAnonymousMessage) {
		switch (paramAnonymousMessage.what) {
		default:
			return;
		}
	}
}
