/*
 * Handles the "com.gz.badian.netchage" broadcast by refreshing the activity's XMPP state and
 * rejoining the room. When simiTarget is set and the shared XmppConnection has a user, a fresh
 * private chat to that target replaces simiChat. Whenever the action matches, it sets
 * waitingReply, clears joined and calls refreshRoom with the current roomId. Exceptions are
 * swallowed.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;

import java.net.URLEncoder;

final class NetChangeReceiver2 extends BroadcastReceiver {
	final YanYiBaDian1Activity activity;

	NetChangeReceiver2(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if (intent != null && intent.getAction().equals("com.gz.badian.netchage")) {
				if (activity.simiTarget != null) {
					activity.xmppConnection = XmppConnection.connection;
					if (activity.xmppConnection != null && activity.xmppConnection.getUser() != null) {
						// The JID is the target's user id, "@", serverAddress, "/", then the UTF-8
						// URL-encoded user name. For example, id 12 with name "a b" gives
						// 12@<serverAddress>/a+b.
						String userId = activity.simiTarget.getUserId() + "@" + Constant.serverAddress + "/"
								+ URLEncoder.encode(activity.simiTarget.getUserName(), "utf-8");
						// 创建聊天
						activity.chatManager = activity.xmppConnection.getChatManager();
						activity.simiChat = activity.chatManager.createChat(userId, null);
					}
				}
				activity.waitingReply=true;
				activity.joined = false;
				activity.refreshRoom(activity.roomId);
			}
System.err.println("ffffffffffffffffffffff:netchange ");
		} catch (Exception e) {
		}
	}
}
