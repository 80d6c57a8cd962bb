/*
 * Rejects a friend request. A click calls sendFriendRequest with type "1" and the requester's id,
 * and the outcome returns on the adapter's handler.
 */
package com.gz.badian.adapter;

import android.view.View;

import com.gz.badian.bean.User;

final class FriendAskNoClickListener implements View.OnClickListener {

	final FriendAskAdapter owner;
	private final User user;
	
	FriendAskNoClickListener(FriendAskAdapter owner, User user) {
		this.owner = owner;
		this.user = user;
	}
	
	@Override
	public final void onClick(View v) {
		owner.sendFriendRequest("1", user.getUserId());
	}
	
}
