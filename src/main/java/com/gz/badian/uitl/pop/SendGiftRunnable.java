/*
 * Runs after a successful send to announce the gift in the room chat. It builds a text body,
 * stores a Msg record in giftDb, saves a gift record, hands the Msg to resultHandler, then opens
 * an XMPP chat to the room and sends the message with a sendGift extension. Any exception,
 * including a failed connection, broadcasts com.gz.badian.xmppclose instead. It writes the
 * dialog's shared connection, chatManager, liwuName and chat fields from a worker thread.
 */
package com.gz.badian.uitl.pop;

import android.content.Intent;

import com.gz.badian.bean.Msg;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.net.URLEncoder;
import java.util.Date;

import org.jivesoftware.smack.packet.Message;

/**
 * 送礼物
 */
final class SendGiftRunnable implements Runnable {
	
	/**
	 * 内部类实例对象
	 */
	final GiftHandler handler;
	
	/**
	 * Holds the number GiftHandler passes in, which is the quantity read from numEdit.
	 */
	private final int giftId;
	
	/**
	 * 构造方法
	 * @param handler
	 * @param giftId
	 */
	SendGiftRunnable(GiftHandler handler, int giftId) {
		this.handler = handler;
		this.giftId = giftId;
	}

	@Override
	public void run() {

		try {
			// 发出消息
			String content = "送给你" + giftId + this.handler.popup.liWu.getDesc() + this.handler.popup.liWu.getName();
			// The body is the same text as content plus a comma and the gift icon, so quantity 3
			// yields 送给你3 followed by description, name, comma and icon.
			String msg = "送给你" + giftId + this.handler.popup.liWu.getDesc() + this.handler.popup.liWu.getName() + "," + this.handler.popup.liWu.getIcon();
			Message message = new Message();
			message.setBody(msg);
			MessageExtension extension = new MessageExtension("sendGift", msg);
			String time = this.handler.popup.dateFormat.format(new Date());
			message.addExtension(extension);
			// 记录礼物信息
			Msg m = new Msg();
			// Msg fields carry other data here: time holds a fixed "3" marker, url the room id,
			// status the room name, type the body and extra the formatted time.
			m.setTime("3");// 特殊标志
			m.setSender(UserUtil.currentUser.getUserId());
			m.setReceiver(UserUtil.currentUser.getUserName());
			m.setUrl(this.handler.popup.roomId);
			m.setStatus(this.handler.popup.roomName);
			m.setType(msg);
			m.setExtra(time);
			this.handler.popup.giftDb.insertMsg(m);
			// 保存礼物记录
			this.handler.popup.saveGiftRecord(content, time);
			if (this.handler.popup.resultHandler != null) {
				this.handler.popup.resultHandler.sendMessage(this.handler.popup.resultHandler.obtainMessage(this.handler.popup.type, m));
			}
			// Chat
			this.handler.popup.connection = XmppConnection.getConnection();
			this.handler.popup.chatManager = this.handler.popup.connection.getChatManager();
			// The chat address is roomId@serverAddress/ followed by the room name URL-encoded in
			// UTF-8, so spaces and non-ASCII characters stay valid in the resource part.
			this.handler.popup.liwuName = this.handler.popup.roomId + "@" + Constant.serverAddress + "/" + URLEncoder.encode(this.handler.popup.roomName, "utf-8");
			this.handler.popup.chat = this.handler.popup.chatManager.createChat(this.handler.popup.liwuName, null);
			this.handler.popup.chat.sendMessage(message);
		} catch (Exception e) {
			Intent intent = new Intent("com.gz.badian.xmppclose");
			this.handler.popup.activity.sendBroadcast(intent);
		}

	}
}
