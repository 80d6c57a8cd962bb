/*
 * Sends one applause. It posts the current user as sender and the activity's targetId as receiver
 * to the applause URL. On reply code 1000 it announces the applause in the XMPP group chat room,
 * with the same text as both the body and a "zan" extension. If the connection has no user, a
 * "com.gz.badian.xmppclose" broadcast goes out and the method returns. If sending throws, that
 * broadcast is sent and message 30 still follows.
 */
package com.gz.badian.activity;

import android.content.Intent;

import com.gz.badian.chat.MessageExtension;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

final class ApplauseSender implements Runnable {
	final YanYiBaDian1Activity activity;

	ApplauseSender(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String url = Constant.sendApplauseUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fromuserid", UserUtil.currentUser.getUserId());
			params.put("touserid", activity.targetId);
			String result = CommonUtil.postWithSign(url, params);
			if (result != null && !"".equals(result)) {
				JSONObject json = new JSONObject(result);
				if ("1000".equals(json.getString("code"))) {
					Message msgChat = new Message();
					msgChat.setTo(activity.roomJid);
					msgChat.setType(Message.Type.groupchat);
					String body = "送给了酒吧,1,个掌声";
					// mcId counts as set only when it is non-null, not "0" and not empty. Only
					// then is the body addressed to the MC instead of the bar.
					if(activity.mcId!=null && !"0".equals(activity.mcId) && !"".equals(activity.mcId)){
						body = "送给了主播MC,1,个掌声";
					}
					msgChat.setBody(body);
					msgChat.addExtension(new MessageExtension("zan", body));
					try {
						if (null != activity.xmppConnection
								&& activity.xmppConnection.getUser() != null && !"".equals(activity.xmppConnection.getUser())) {
							
							activity.chatRoom.sendMessage(msgChat);
							// waitingReply is set by NetChangeReceiver2 after a network change.
							// The first applause sent after that clears it and schedules message 3
							// on uiHandler 10000 ms later.
							if(activity.waitingReply){
								activity.waitingReply = false;
								System.err.println("fffffffffffff:10秒未收到掌声，重连xmpp");
								activity.uiHandler.sendEmptyMessageDelayed(3, 10000);
							}
						} else {
							Intent intentClose = new Intent(
									"com.gz.badian.xmppclose");
							activity.sendBroadcast(intentClose);
							System.err.println("fffffffffffff: 发送掌声conn="
									+ activity.xmppConnection);
							return;
						}
					} catch (Exception e) {
						Intent intentClose = new Intent("com.gz.badian.xmppclose");
						activity.sendBroadcast(intentClose);
					}
					activity.uiHandler.sendEmptyMessage(30);
				}
			}
		} catch (Exception e) {
		}
	}
}
