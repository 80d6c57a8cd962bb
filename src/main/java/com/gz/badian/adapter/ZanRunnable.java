/*
 * Toggles a like on one post through Constant.zanUrl, using the owner's zanStates map to choose
 * like or unlike. On success code 1000 it updates zanStates and zanCounts, then posts the new
 * count and icon to the count view. A new like on another user's post also sends an XMPP chat
 * message, storing the connection, chat manager, chat and target address on the owner. A failure
 * in the request, parsing or sending ends the run silently. A logged-in user is required, since
 * currentUser is read without a check.
 */
package com.gz.badian.adapter;

import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * 赞 / 取消赞（说说列表），成功后更新赞数与图标，赞他人时通过聊天通知对方
 */
final class ZanRunnable implements Runnable {
	final DynAdapter owner;
	private final String dynId;
	private final String roomId;
	private final String zUserId;
	private final TextView countView;
	private final TextView animView;
	private final String resource;

	ZanRunnable(DynAdapter owner, String dynId, String roomId, String zUserId, TextView countView,
			TextView animView, String resource) {
		this.owner = owner;
		this.dynId = dynId;
		this.roomId = roomId;
		this.zUserId = zUserId;
		this.countView = countView;
		this.animView = animView;
		this.resource = resource;
	}

	public void run() {
		// A missing entry counts as not liked; the value is final so the posted UI runnable can
		// read it.
		final boolean zanned = Boolean.TRUE.equals(owner.zanStates.get(dynId));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("", dynId);
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("name", UserUtil.currentUser.getNickname());
		params.put("roomid", roomId);
		params.put("zuserid", zUserId);
		// type 1 asks to cancel an existing like, 0 to add one.
		params.put("type", zanned ? "1" : "0");
		String out = CommonUtil.postWithSign(Constant.zanUrl, params);
		try {
			// A null response or any other code leaves the maps and views unchanged.
			if (out == null || !"1000".equals(CommonUtil.getJsonString(new JSONObject(out), "code", ""))) {
				return;
			}
			int count = 0;
			try {
				// A missing or non-numeric count falls back to 0.
				count = Integer.parseInt((String) owner.zanCounts.get(dynId));
			} catch (Exception e) {
			}
			// Unlike is floored at 0: count 5 becomes 4 on unlike and 6 on like, while 0 stays 0
			// on unlike.
			count = zanned ? Math.max(count - 1, 0) : count + 1;
			// The maps are updated here, before the UI post, so the next toggle reads the new
			// state even if the view has not redrawn yet.
			owner.zanStates.put(dynId, Boolean.valueOf(!zanned));
			owner.zanCounts.put(dynId, String.valueOf(count));
			final String text = String.valueOf(count);
			// View changes are posted to the view's thread because this runnable may run off the
			// UI thread.
			countView.post(new Runnable() {
				public void run() {
					countView.setText(text);
					// The icon shows the new state: plain dyn_zan after an unlike, dyn_zan_press
					// after a like.
					countView.setCompoundDrawablesWithIntrinsicBounds(owner.context.getResources().getDrawable(
							zanned ? R.drawable.dyn_zan : R.drawable.dyn_zan_press), null, null, null);
					if (animView != null && !zanned) {
						animView.setText("+1");
					}
				}
			});
			// Only a new like on another user's post sends a notice; unlikes and likes on one's
			// own post send nothing.
			if (!zanned && !UserUtil.currentUser.getUserId().equals(zUserId)) {
				owner.connection = XmppConnection.getConnection();
				// Builds the full JID zUserId@server/resource, URL-encoding the resource as UTF-8
				// so it fits in the address.
				owner.pendingText = zUserId + "@" + Constant.serverAddress + "/" + URLEncoder.encode(resource, "utf-8");
				owner.chatManager = owner.connection.getChatManager();
				owner.chat = owner.chatManager.createChat(owner.pendingText, null);
				Message message = new Message();
				message.setBody("");
				message.addExtension(new MessageExtension("", ""));
				owner.chat.sendMessage(message);
			}
		} catch (Exception e) {
		}
	}
}
