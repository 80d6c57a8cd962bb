/*
 * Handles the add-friend tap in the user info popup. Without a logged-in user it offers a login
 * prompt; otherwise it closes the popup, stores the target on the owner and sends the request from
 * a background thread.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.util.UserUtil;

final class AddFriendClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final TextView anchorView;
	private final PopupWindow popup;
	private final String userId;
	private final String userName;
	
	AddFriendClickListener(UserInfoPopup owner, TextView anchorView, 
			PopupWindow popup, String userid, String username) {
		super();
		this.owner = owner;
		this.anchorView = anchorView;
		this.popup = popup;
		this.userId = userid;
		this.userName = username;
	}

	@Override
	public void onClick(View view) {
		// The login prompt is shown only once setCallback has set a parent handler; without one
		// the tap does nothing.
		if (UserUtil.currentUser == null) {
			LoginPopup loginPopup = new LoginPopup(owner.activity, anchorView);
			if (owner.parentHandler != null) {
				loginPopup.setupHandler(owner.parentHandler, owner.giftMsgWhat, 
						owner.authInfo);
				loginPopup.showAlertDialog();
			}
		} else {
			popup.dismiss();
			owner.targetUserId = userId;
			owner.targetUserName = userName;
			new Thread(new AddFriendTask(owner, userId)).start();
		}
	}
	
}
