/*
 * Toggles the current user's praise on one dyn. It posts the request to the server, and on a
 * "1000" reply it adjusts the number shown in countView, flips the adapter's shared zanState and
 * zanCount, and posts a UI message through adapter.handler. When the action is a new praise of
 * another user's dyn, it also sends that user a chat message over the XMPP connection. The
 * connection, chat manager and chat are stored on the adapter.
 */
package com.gz.badian.adapter;

import android.widget.TextView;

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
 * 赞
 */
final class PraiseRunnable implements Runnable {
	final DynListAdapter adapter;
	private final String dynId;
	private final String roomId;
	private final String zUserId;
	private final TextView countView;
	private final String resource;
	
	/**
	 * 赞
	 * 
	 * @param adapter 所属适配器
	 * @param dynId 说说ID
	 * @param roomId 房间ID
	 * @param zUserId 被赞用户ID
	 * @param countView 赞数视图
	 * @param resource 聊天资源名
	 */
	PraiseRunnable(DynListAdapter adapter, String dynId, String roomId, String zUserId, TextView countView, String resource) {
		this.adapter = adapter;
		this.dynId = dynId;
		this.roomId = roomId;
		this.zUserId = zUserId;
		this.countView = countView;
		this.resource = resource;
	}
	
	public void run() {
		String url = Constant.zanUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("", dynId);
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("name", UserUtil.currentUser.getNickname());
		params.put("roomid", roomId);
		params.put("zuserid", zUserId);
		// A zanState of "1" means the dyn is already praised, so type "1" asks the server to
		// remove the praise; any other state adds one.
		String type = "0";
		if ("1".equals(adapter.zanState)) {
			type = "1";
		}
		params.put("type", type);
		String out = CommonUtil.postWithSign(url, params);
		if (out != null && !"".equals(out)) {
			try {
				JSONObject obj = new JSONObject(out);
				String code = CommonUtil.getJsonString(obj, "code", "");
				if ("1000".equals(code)) {
					String oldCountStr = countView.getText().toString();
					// Count text that is not an integer is read as 0.
					int oldCount = 0;
					try {
						oldCount = Integer.parseInt(oldCountStr);
					}
					catch (Exception e) {
					}
					// Example: text "5" with type "1" gives 4 and message 4, while type "0" gives
					// 6 and message 5; text "0" with type "1" is held at 0 by the clamp.
					if ("1".equals(type)) {
						oldCount--;
						if (oldCount < 0) {
							oldCount = 0;
						}
						adapter.zanState = "0";
						adapter.zanCount = String.valueOf(oldCount);
						adapter.handler.sendMessage(adapter.eventHandler.obtainMessage(4, 0, oldCount, countView));
					}
					else {
						oldCount++;
						adapter.zanState = "1";
						adapter.zanCount = String.valueOf(oldCount);
						adapter.handler.sendMessage(adapter.eventHandler.obtainMessage(5, 0, oldCount, countView));
						
						// Praising one's own dyn sends no chat message; the recipient address is
						// zUserId@serverAddress/ followed by the URL-encoded resource.
						if (!UserUtil.currentUser.getUserId().equals(zUserId)) {
							adapter.xmppConnection = XmppConnection.getConnection();
							adapter.mediaType = zUserId + "@" + Constant.serverAddress + "/" + URLEncoder.encode(resource, "utf-8");
							
							adapter.chatManager = adapter.xmppConnection.getChatManager();
							adapter.chat = adapter.chatManager.createChat(adapter.mediaType, null);
							Message message = new Message();
							message.setBody("");
							MessageExtension mex = new MessageExtension("", "");
							message.addExtension(mex);
							adapter.chat.sendMessage(message);
						}
					}
				}
			}
			catch (Exception e) {
			}
		}
	}
}
