/*
 * Handles the private chat tap. A visitor who is not logged in gets a login prompt, shown only
 * when setCallback has supplied a parent handler. A logged-in user closes the popup and then,
 * depending on fromFlag, either hands the user to the parent or opens the message screen.
 */
package com.gz.badian.uitl.pop;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.activity.MsgMoreActivity;
import com.gz.badian.bean.Msg;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

final class SimiChatClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final boolean chatFlag = false;
	private final TextView anchorView;
	private final PopupWindow popup;
	private final boolean fromFlag;
	private final String userId;
	private final String userName;
	
	SimiChatClickListener(UserInfoPopup owner, TextView anchorView, 
			PopupWindow popup, boolean fromFlag, String userId, String username) {
		super();
		this.owner = owner;
		this.anchorView = anchorView;
		this.popup = popup;
		this.fromFlag = fromFlag;
		this.userId = userId;
		this.userName = username;
	}
	
	@Override
	public void onClick(View arg0) {
		if (UserUtil.currentUser == null) {
			LoginPopup loginPopup = new LoginPopup(owner.activity, anchorView);
			if (owner.parentHandler != null) {
				loginPopup.setupHandler(owner.parentHandler, owner.giftMsgWhat, 
						owner.authInfo);
				loginPopup.showAlertDialog();
			}
		} else {
			popup.dismiss();
			// With fromFlag set, the user goes to the parent as message 24. It is a Msg whose
			// sender, receiver and content hold the id, name and owner's headUrl, and headUrl
			// stays empty until bindUserInfo stores a head URL.
			if (fromFlag) {
				if (owner.parentHandler != null) {
					Msg msg = new Msg();
					msg.setSender(userId);
					msg.setReceiver(userName);
					msg.setContent(owner.headUrl);
					owner.parentHandler.sendMessage(owner.parentHandler
							.obtainMessage(24, msg));
				}
			} else if (!chatFlag) {
				Intent intent = new Intent(owner.activity, MsgMoreActivity.class);
				intent.putExtra("fromid", userId);
				intent.putExtra("fromname", userName);
				intent.putExtra("fromall", 
						userId + "@" + Constant.serverAddress
						+ "/" + userName);
				intent.putExtra("headurl", owner.headUrl);
				intent.putExtra("from", "yanyi");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.activity.startActivity(intent);
			}
		}
	}
	
}
