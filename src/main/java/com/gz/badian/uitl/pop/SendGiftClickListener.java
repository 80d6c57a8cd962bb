/*
 * Handles the send-gift tap. Without a logged-in user it offers a login prompt. Otherwise it opens
 * the gift window for the viewed user at the bottom of the anchor's window, leaving the user info
 * popup open.
 */
package com.gz.badian.uitl.pop;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.util.UserUtil;

final class SendGiftClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final TextView anchorView;
	private final String userId;
	private final String userName;
	
	SendGiftClickListener(UserInfoPopup owner, TextView anchorView, String userId, 
			String userName) {
		super();
		this.owner = owner;
		this.anchorView = anchorView;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		// The login prompt needs the parent handler from setCallback and is skipped without it.
		if (UserUtil.currentUser == null) {
			LoginPopup loginPopup = new LoginPopup(owner.activity, anchorView);
			if (owner.parentHandler != null) {
				loginPopup.setupHandler(owner.parentHandler, owner.giftMsgWhat, 
						owner.authInfo);
				loginPopup.showAlertDialog();
			}
		} else {
			// The gift dialog receives the parent handler, both message codes and authInfo as set
			// by setCallback.
			GiftDialog giftDialog = new GiftDialog(owner.activity, userId, userName,
					owner.parentHandler, owner.chatMsgWhat,
					owner.giftMsgWhat, owner.authInfo, anchorView, true);
			PopupWindow giftPopup = giftDialog.showGiftWindow("3,4");
			giftPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}
	
}
