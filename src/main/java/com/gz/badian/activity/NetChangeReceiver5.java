/*
 * Reacts to the app's "com.gz.badian.netchage" broadcast. When a chat target exists, it rebuilds
 * the private chat on the shared XmppConnection. It then marks the room as not joined and calls
 * refreshRoom.
 */
package com.gz.badian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;

final class NetChangeReceiver5 extends BroadcastReceiver {
	
	NetChangeReceiver5(YanYiMcActivity yanYiMcActivity) {
		super();
		activity = yanYiMcActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		try{
			if(intent != null && intent.getAction().equals("com.gz.badian.netchage")){
				if(activity.chatTarget != null){
					//需要重连聊天
					activity.xmppConn = XmppConnection.connection;
					// The chat is recreated only when the connection exists and reports a user.
					if(activity.xmppConn != null && activity.xmppConn.getUser() != null){
						// The JID has the form userName@serverAddress/resource; for example, user
						// "abc" with resource "r1" gives abc@serverAddress/r1.
						String jid = (new StringBuilder(String.valueOf(activity.chatTarget.getUserName())).append("@").append(Constant.serverAddress).append("/").append(activity.chatTarget.getResource())).toString();
						activity.chatManager = activity.xmppConn.getChatManager();
						activity.chat = activity.chatManager.createChat(jid, null);
					}
				}
				//重连房间
				activity.awaitingReply = true;
				activity.joined = false;
				activity.refreshRoom(activity.roomId);
			}
			System.err.println("ffffffffffffffffffffff:netchange ");
		}catch(Exception e){
		}
	}
	
	final YanYiMcActivity activity;
}
