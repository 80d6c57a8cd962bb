/*
 * A click handler, built for one UserZan of UserZanAdapter, that opens DynMsgActivity for the
 * liked post.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.DynMsgActivity;
import com.gz.badian.bean.UserZan;

/**
 * Opens the liked post. The extras take id from getDynId(), buserid from getDynUserId() and
 * busername from getDynUserName().
 */
final class ZanDynClickListener implements View.OnClickListener {
	final UserZanAdapter adapter;
	private final UserZan userZan;

	ZanDynClickListener(UserZanAdapter adapter, UserZan userZan) {
		// Keeps the UserZan given at creation, so each row needs its own listener to open its own
		// post.
		this.adapter = adapter;
		this.userZan = userZan;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(this.adapter.context, DynMsgActivity.class);

		intent.putExtra("id", this.userZan.getDynId());
		intent.putExtra("buserid", this.userZan.getDynUserId());
		intent.putExtra("busername", this.userZan.getDynUserName());

		// NEW_TASK lets startActivity work from the adapter's context even when that context is
		// not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
	}
}
