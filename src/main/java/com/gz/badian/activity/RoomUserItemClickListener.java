/*
 * Opens UserInfoActivity for the tapped user. It reads the User from the view tag keyed by
 * R.string.tag and passes its id as queryid.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.huewu.pla.lib.internal.PLA_AdapterView;

final class RoomUserItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final RoomUserActivity activity;

	RoomUserItemClickListener(RoomUserActivity roomUserActivity) {
		activity = roomUserActivity;
	}

	public final void onItemClick(View paramAnonymousView, int paramAnonymousInt) {
		User localUser = (User) paramAnonymousView.getTag(R.string.tag);
		Intent localIntent = new Intent(activity, UserInfoActivity.class);
		localIntent.putExtra("queryid", localUser.getUserId());
		activity.startActivity(localIntent);
	}
}
