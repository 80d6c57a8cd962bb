package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.bean.User;

/**
 * Opens UserInfoActivity for the bound user, with the id as the "queryid" extra. It does the same
 * steps as UserInfoClickListener, through the owning DynListAdapter's context.
 */
final class UserInfoIntentClickListener implements View.OnClickListener {
	final DynListAdapter owner;
	private final User user;

	UserInfoIntentClickListener(DynListAdapter owner, User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		// Opens the profile keyed by the user's getUserId() value.
		Intent intent = new Intent(owner.context, UserInfoActivity.class);
		intent.putExtra("queryid", user.getUserId());
		// Without this flag, startActivity from a context that is not an Activity would fail.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
	
}
