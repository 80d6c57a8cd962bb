/*
 * Accepts a friend request. A click calls sendFriendRequest with type "0" and the requester's id,
 * and the outcome returns on the adapter's handler.
 */
package com.gz.badian.adapter;

import android.view.View;

import com.gz.badian.bean.User;

final class FriendAskYesClickListener implements View.OnClickListener {

	final FriendAskAdapter owner;
	private final User user;
	
	FriendAskYesClickListener(FriendAskAdapter owner, User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		owner.sendFriendRequest("0", user.getUserId());
	}
	
}
