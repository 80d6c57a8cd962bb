/*
 * Opens UserInfoActivity for the user behind a UserZanAdapter entry, passing getUserId() as
 * "queryid".
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.bean.UserZan;

final class ZanUserClickListener implements View.OnClickListener {
	final UserZanAdapter adapter;
	private final UserZan userZan;

	ZanUserClickListener(UserZanAdapter adapter, UserZan userZan) {
		this.adapter = adapter;
		this.userZan = userZan;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
		intent.putExtra("queryid", this.userZan.getUserId());
		// NEW_TASK is needed when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
	}
}
