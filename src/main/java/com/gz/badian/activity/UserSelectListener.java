/*
 * Item click handler for the chat-target popup: it dismisses the popup, reads the User from the
 * clicked view's tag and shows that user's nickname. It stores chatName and sets directSend to
 * true for positions 0 and 1, and false from 2 on.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.huewu.pla.lib.internal.PLA_AdapterView;

//选择聊天对象的弹框
final class UserSelectListener implements PLA_AdapterView.OnItemClickListener {
	
	final YanYiBarActivity activity;

	UserSelectListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onItemClick(View parent, int position) {
	activity.allChatPopup.dismiss();
	User user = (User)parent.getTag(R.string.tag);
	// chatName is nickname, "+", then user id.
	activity.allChatText.setText(user.getNickname());
	// For example, nickname "Ann" with user id "42" gives "Ann+42".
	activity.chatName = user.getNickname()+"+"+user.getUserId();
	if(position<=1) {
		activity.directSend = true;
	} else {
		activity.directSend = false;
	}
}

}
