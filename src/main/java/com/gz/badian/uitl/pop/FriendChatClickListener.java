/*
 * Starts a chat with a user from the popup's friend chat button. After closing the popup it either
 * hands the user to the parent handler or opens the message screen directly. Unlike the private
 * chat listener, it makes no login check.
 */
package com.gz.badian.uitl.pop;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.gz.badian.activity.MsgMoreActivity;
import com.gz.badian.bean.Msg;
import com.gz.badian.common.Constant;

final class FriendChatClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final PopupWindow popup;
	private final boolean fromFlag;
	private final boolean chatFlag = false;
	private final String userId;
	private final String userName;
	
	FriendChatClickListener(UserInfoPopup owner, PopupWindow popup, boolean fromFlag, 
			String userid, String username) {
		super();
		this.owner = owner;
		this.popup = popup;
		this.fromFlag = fromFlag;
		this.userId = userid;
		this.userName = username;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// With fromHead set, the user goes to the parent as message 24, carrying id, name and the
		// last bound head URL. Without a parent handler nothing follows the dismissal.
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
			// fromall has the form id@serverAddress/name, so id 42 with name u42 gives
			// 42@serverAddress/u42.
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
