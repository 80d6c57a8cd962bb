/*
 * Every click on this listener calls MsgMoreActivity.sendMessage, whichever view was clicked.
 */
package com.gz.badian.activity;

import android.view.View;

final class ChatBackClickListener implements View.OnClickListener {
	final MsgMoreActivity activity;

	ChatBackClickListener(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	public final void onClick(View paramAnonymousView) {
		activity.sendMessage();
	}
}
