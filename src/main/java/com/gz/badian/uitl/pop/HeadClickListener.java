package com.gz.badian.uitl.pop;

import android.view.View;

import com.gz.badian.bean.User;

/**
 * Opens the head image full size, using the getHeadUrl() value that bindUserInfo shows as the head.
 */
final class HeadClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final User user;
	
	HeadClickListener(UserInfoPopup owner, User user) {
		super();
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		String url = user.getHeadUrl();
		PhotoDialog photoDialog = new PhotoDialog(owner.activity);
		photoDialog.showSinglePhoto(url);
	}
	
}
