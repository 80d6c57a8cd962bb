/*
 * Forwards a tap on a requester's head image to the adapter's handler as message 2 carrying that
 * User. The handler decides what happens next.
 */
package com.gz.badian.adapter;

import android.view.View;

import com.gz.badian.bean.User;

final class FriendAskHeadClickListener implements View.OnClickListener {
	
	final FriendAskAdapter owner;
	private final User user;
	
	FriendAskHeadClickListener(FriendAskAdapter owner, User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		owner.handler.sendMessage(owner.handler.obtainMessage(2, user));
	}
	
}
