/*
 * Handles clicks on the current user's own avatar in MsgAdapter rows.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.util.UserUtil;

/**
 * Opens the current user's profile, passing the user id as "queryid".
 */
final class OwnHeadClickListener implements View.OnClickListener {
	final MsgAdapter adapter;

	OwnHeadClickListener(MsgAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// Reads the user at click time. getView only attaches this listener when currentUser is
		// set.
		String queryId = UserUtil.currentUser.getUserId();
		Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
		intent.putExtra("queryid", queryId);
		// NEW_TASK lets the start succeed when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
	}
}
