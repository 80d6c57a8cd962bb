/*
 * Follows a successful friend request by sending the target an XMPP chat message with an addFriend
 * extension, on a background thread. Before sending, it stores a local record through chatDao and
 * saveChatRecord, using the target id and name that AddFriendClickListener stored on the popup.
 * Any exception broadcasts com.gz.badian.xmppclose through the popup's activity.
 */
package com.gz.badian.uitl.pop;

import android.content.Intent;

import com.gz.badian.bean.Msg;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.util.Date;

import org.jivesoftware.smack.packet.Message;

final class FriendRequestTask implements Runnable {
	
	final PopupMessageHandler owner;
	
	FriendRequestTask(PopupMessageHandler popupMessageHandler) {
		super();
		this.owner = popupMessageHandler;
	}

	@Override
	public void run() {
		try {
			Message newMessage = new Message();
			// The body text means "let's be friends"; the same text goes into the extension and
			// the stored record.
			newMessage.setBody("我们交个朋友吧");
			newMessage.addExtension(new MessageExtension(
					"addFriend", "我们交个朋友吧"));
			String nowTime = owner.owner.dateFormat.format(new Date());
			Msg msg = new Msg();
			msg.setTime("2");
			msg.setSender(UserUtil.currentUser.getUserId());
			msg.setReceiver(UserUtil.currentUser.getNickname());
			msg.setUrl(owner.owner.targetUserId);
			msg.setStatus(owner.owner.targetUserName);
			msg.setType("我们交个朋友吧");
			msg.setExtra(nowTime);
			owner.owner.chatDao.insertMsg(msg);
			owner.owner.saveChatRecord(
					"我们交个朋友吧", nowTime);
			// The JID has the same id@serverAddress/name form that the chat listeners pass as
			// fromall.
			owner.owner.chatJid = owner.owner.targetUserId + "@"
					+ Constant.serverAddress + "/"
					+ owner.owner.targetUserName;
			owner.owner.xmppConnection = XmppConnection.getConnection();
			owner.owner.chatManager = owner.owner.xmppConnection.getChatManager();
			owner.owner.chat = owner.owner.chatManager.createChat(
					owner.owner.chatJid, null);
			owner.owner.chat.sendMessage(newMessage);
		} catch (Exception e) {
			Intent intent = new Intent("com.gz.badian.xmppclose");
			owner.owner.activity.sendBroadcast(intent);
		}
	}
	
}
