/*
 * Handler tied to DynVideoPlayActivity whose switch has only a default branch, so every message it
 * receives is ignored.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

final class DynVideoPlayHandler extends Handler {

	DynVideoPlayHandler(DynVideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		}
	}

	final DynVideoPlayActivity activity;
}
