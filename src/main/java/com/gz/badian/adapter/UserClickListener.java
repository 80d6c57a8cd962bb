/*
 * UserListAdapter builds one listener per bound row and sets it on the avatar, replacing the
 * listener from that row's previous position. The adapter's stored context need not be an
 * Activity, hence FLAG_ACTIVITY_NEW_TASK.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.bean.User;

/**
 * Opens the profile screen for the row's user, passing getUserId() as "queryid".
 */
final class UserClickListener implements View.OnClickListener { 
	final UserListAdapter adapter;
	private final User user;
	
	UserClickListener(UserListAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserInfoActivity.class);
		intent.putExtra("queryid", user.getUserId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
