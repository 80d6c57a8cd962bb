/*
 * Applies the results of the popup's background tasks on the looper of the thread that built the
 * UserInfoPopup. A loaded user is bound into the current popup window, codes 10 to 12 report the
 * add-friend outcome as toasts, and 13 and 14 switch which action buttons show.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gz.badian.bean.User;
import com.gz.badian.util.UserUtil;

final class PopupMessageHandler extends Handler {
	
	final UserInfoPopup owner;
	
	PopupMessageHandler(UserInfoPopup owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == owner.userInfoWhat) {
			User u = (User) msg.obj;
			if (owner.popupWindow != null) {
				owner.bindUserInfo(owner.popupWindow.getContentView(), u);
			}
		} else if (msg.what == 10) {
			Toast.makeText(owner.activity, "好友申请发送成功", Toast.LENGTH_SHORT).show();
			// The greeting is sent only if a user is logged in and AddFriendClickListener recorded
			// a non-empty target id and name.
			if (UserUtil.currentUser != null 
					&& !"".equals(owner.targetUserId) && !"".equals(owner.targetUserName)) {
				new Thread(new FriendRequestTask(this)).start();
			}
		} else if (msg.what == 11) {
			Toast.makeText(owner.activity, "已经是好友，开始聊天吧", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 12) {
			Toast.makeText(owner.activity, "好友申请发送失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 13) {
			// already friends
			owner.friendChatBtn.setVisibility(View.VISIBLE);
			owner.addFriendBtn.setVisibility(View.GONE);
			owner.simiChatBtn.setVisibility(View.GONE);
		} else if (msg.what == 14) {
			// not friends, or not logged in
			owner.friendChatBtn.setVisibility(View.GONE);
			owner.addFriendBtn.setVisibility(View.VISIBLE);
			owner.simiChatBtn.setVisibility(View.VISIBLE);
		}
	}
	
}
