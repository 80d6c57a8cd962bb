/*
 * Opens UserInfoActivity for the message sender captured when the row was bound, passing that
 * sender as "queryid".
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;

final class SenderClickListener implements View.OnClickListener {
	final MsgAdapter adapter;
	private final String userId;

	SenderClickListener(MsgAdapter adapter, String userId) {
		super();
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
		intent.putExtra("queryid", this.userId);
		// NEW_TASK is required when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
	}
}
