/*
 * Tapping a friend logs a custom event through StatService and opens MsgMoreActivity. The friend's
 * id, nickname and head image URL are passed as fromid, fromname and headurl. The User comes from
 * the view tag keyed by R.string.tag, not from the position argument.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.tencent.stat.StatService;

final class FriendItemClickListener implements PLA_AdapterView.OnItemClickListener {

	final MsgFriendActivity activity;
	
	FriendItemClickListener(MsgFriendActivity msgFriendActivity) {
		activity = msgFriendActivity;
	}

	@Override
	public final void onItemClick(View paramAnonymousView, int paramAnonymousInt) {
		User user = (User) paramAnonymousView.getTag(R.string.tag);
		StatService.trackCustomEvent(activity, "Action0029", "badian");
		Intent intent = new Intent(activity, MsgMoreActivity.class);
		intent.putExtra("fromid", user.getUserId());
		intent.putExtra("fromname", user.getNickname());
		intent.putExtra("headurl", user.getHeadUrl());
		activity.startActivity(intent);
	}
	
}
