/*
 * Opens MsgFriendActivity when a user is signed in; otherwise it shows a login popup wired to the
 * fragment's handler.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.UserUtil;

final class TabMsgFriendClickListener implements View.OnClickListener {
	final TabMsgFm fragment;

	TabMsgFriendClickListener(TabMsgFm fm) {
		this.fragment = fm;
	}

	@Override
	public final void onClick(View v) {
		if (UserUtil.currentUser == null) {
			LoginPopup lp = new LoginPopup(this.fragment.activity,
					this.fragment.bottomText);
			// The value 20 matches the case in TabMsgHandler that calls fragment.onResume().
			lp.setupHandler(this.fragment.handler, 20,
					this.fragment.activity.getWeiboHandler());
			lp.showAlertDialog();
		} else {
			Intent intent = new Intent(this.fragment.activity,
					MsgFriendActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.fragment.startActivity(intent);
		}
	}

}
