package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.bean.User;
import com.gz.badian.util.UserUtil;

/**
 * Opens the current user's own profile by getUserId(). UserUtil.currentUser is read at click
 * time, not at bind time.
 */
final class SelfAvatarClickListener implements View.OnClickListener {
	final MsgHistoryAdapter adapter;
	
	SelfAvatarClickListener(MsgHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View v) {
		User user = UserUtil.currentUser;
		Intent intent = new Intent(adapter.context, UserInfoActivity.class);
		intent.putExtra("queryid", user.getUserId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
