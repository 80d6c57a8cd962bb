/*
 * Sends a comment on a dynamic post for DynMsgActivity and reports the outcome to the activity's
 * handler as message 2 on success or message 3 otherwise. On success, if the post's owner is not
 * the current user, it also opens an XMPP chat to the owner and sends a message carrying a
 * MessageExtension. The activity's connection, userKey, chatManager and chat fields are
 * overwritten along the way.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentSendTask implements Runnable {

	CommentSendTask(DynMsgActivity activity, String s) {
		this.activity = activity;
		content = s;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void run() {
		String s = Constant.sendDynUrl;
		Map map = new HashMap();
		map.put("content", content);
		map.put("type", 0);
		map.put("userid", UserUtil.currentUser.getUserId());
		map.put("reid", activity.dynId);
		map.put("state", 3);
		// The reply target is added only when a user was picked and replyType is "2"; otherwise
		// the comment is attached to the post itself.
		if (activity.user != null && "2".equals(activity.replyType)) {
			map.put("ruserid", activity.user.getUserId());
			map.put("rname", activity.user.getNickname());
		}
		String returnStr = CommonUtil.postWithSign(s, map);
		if (returnStr != null && !"".equals(returnStr)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(returnStr);
				String returnCode = jsonObject.getString("code");
				if ("1000".equals(returnCode)) {
					activity.handler.sendEmptyMessage(2);
					// 评论他人的动态时通过聊天通知对方
					if (!UserUtil.currentUser.getUserId().equals(
							activity.buserId)) {
						// Errors while notifying the owner are swallowed, so a stored comment
						// still counts as a success.
						try {
							activity.connection = XmppConnection.getConnection();
							// The address is buserId, "@", the server address, "/", then the
							// URL-encoded buserName; for example, id 42 and name "Ann" give
							// "42@<server>/Ann".
							activity.userKey = (new StringBuilder(
									String.valueOf(activity.buserId)))
									.append("@")
									.append(Constant.serverAddress).append("/")
									.append(URLEncoder
											.encode(activity.buserName, "utf-8"))
									.toString();
							activity.chatManager = activity.connection
									.getChatManager();
							activity.chat = activity.chatManager.createChat(
									activity.userKey, null);
							Message message = new Message();
							message.setBody("huif");
							MessageExtension messageextension = new MessageExtension(
									"huif", "huif");
							message.addExtension(messageextension);
							activity.chat.sendMessage(message);
						} catch (Exception exception2) {
						}

					}
					// Returning here skips message 3 below; a code other than "1000" or unparsable
					// JSON falls through to it.
					return;

				}
			} catch (JSONException exception1) {
			}
		}
		activity.handler.sendEmptyMessage(3);
	}

	private final String content;
	final DynMsgActivity activity;
}
