/*
 * Reports the result of answering a friend request and opens profiles. Message 0 means success and
 * 1 means failure. In both, an obj string of "0" picks the accept wording and any other value
 * picks the reject wording, and only success calls MsgFriendAskActivity.reload. Message 2 carries
 * a User whose id goes to UserInfoActivity as queryid.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gz.badian.bean.User;

final class FriendAskResultHandler extends Handler {
	
	final MsgFriendAskActivity activity;

	FriendAskResultHandler(MsgFriendAskActivity msgFriendAskActivity) {
		activity = msgFriendAskActivity;
	}

	@Override
	public final void handleMessage(Message paramAnonymousMessage) {
		if (paramAnonymousMessage.what == 0) {
			String str = (String) paramAnonymousMessage.obj;
			if ("0".equals(str))
				Toast.makeText(activity, "接受成功", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity, "拒绝成功", Toast.LENGTH_SHORT).show();
			MsgFriendAskActivity.reload(activity);
		} else if (paramAnonymousMessage.what == 1) {
			String str = (String) paramAnonymousMessage.obj;
			if ("0".equals(str))
				Toast.makeText(activity, "接受失败", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity, "拒绝失败", Toast.LENGTH_SHORT).show();
		} else if (paramAnonymousMessage.what == 2) {
			User user = (User) paramAnonymousMessage.obj;
			Intent intent = new Intent(activity, UserInfoActivity.class);
			intent.putExtra("queryid", user.getUserId());
			activity.startActivity(intent);
		}
	}
}
