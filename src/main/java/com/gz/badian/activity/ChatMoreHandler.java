/*
 * Dispatches the chat screen's message codes. Code 0 sets up the chat once a connection exists, 11
 * and 34 reload messages for activity.userId, 20 and 21 go back, 3 recreates the chat from the
 * connection, and 220 builds the face views.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.R;
import com.gz.badian.chatface.FaceRelativeLayout;
import com.gz.badian.util.UserUtil;

final class ChatMoreHandler extends Handler {
	
	final MsgMoreActivity activity;

	ChatMoreHandler(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	@Override
	public final void handleMessage(Message paramAnonymousMessage) {
		if (paramAnonymousMessage.what == 0) {
			// Continues if the connection already has a user or no app user is known. Otherwise it
			// logs in with the current user's id, password and nickname.
			if ((activity.connection.getUser() != null)
					|| (UserUtil.currentUser == null)) {
				// Skips setup when not loading and a chat manager exists, so the chat with
				// activity.jid is created only once per loading pass.
				if ((!activity.loading) && (activity.chatManager != null))
					return;
				activity.loading = false;
				activity.chatManager = activity.connection.getChatManager();
				activity.chat = activity.chatManager.createChat(activity.jid,
						null);
			} else {
				MsgMoreActivity.loginAndGoOnline(activity, UserUtil.currentUser.getUserId(),
						UserUtil.currentUser.getPassword(),
						UserUtil.currentUser.getNickname());
			}
		} else if (paramAnonymousMessage.what == 11) {
			activity.loadMessages(activity.userId);
		} else if ((paramAnonymousMessage.what == 20)
				|| (paramAnonymousMessage.what == 21)) {
			activity.onBackPressed();
		} else if (paramAnonymousMessage.what == 3) {
			activity.chatManager = activity.connection.getChatManager();
			activity.chat = activity.chatManager.createChat(
					activity.jid, null);
		} else if (paramAnonymousMessage.what == 34) {
			activity.loadMessages(activity.userId);
		} else if (paramAnonymousMessage.what == 220) {
			activity.faceLayout = (FaceRelativeLayout) activity
					.findViewById(R.id.faceRelativeLayout);
			activity.faceLayout.initFaceViews();
		} 
	}
}
