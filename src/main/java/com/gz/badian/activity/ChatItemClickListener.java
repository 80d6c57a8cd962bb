/*
 * Opens a private chat for the tapped conversation row. It needs a logged-in user and an XMPP
 * connection with a user, reads the row's Msg from the view tag, builds the peer's JID and creates
 * a chat through the connection's chat manager. It then marks that peer's messages read, loads any
 * cached history into the message adapter and recomputes the unread badge from the other
 * conversations. Any exception is swallowed.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.UserMsg;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.net.URLEncoder;

// 打开私聊对话框
final class ChatItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final YanYiBaDian1Activity activity;
	ChatItemClickListener(YanYiBaDian1Activity activity) {this.activity = activity;}
	
	@Override 
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no current user, no connection or no user on the connection, the tap is ignored and
        // every layout is left as it was.
        if (UserUtil.currentUser == null || activity.xmppConnection == null || activity.xmppConnection.getUser() ==  null) return;
        
        try {
        	activity.simiChatActive = true;
        	activity.simiChatLayout.setVisibility(View.VISIBLE);
        	activity.simiList.setVisibility(View.GONE);
        	activity.sendLayout.setVisibility(View.VISIBLE);
        	
        	activity.simiTarget = (Msg)view.getTag(R.string.tag);
        	activity.simiNameText.setText(activity.simiTarget.getNickname());
        	activity.currentChatId = activity.simiTarget.getFromId();
        	
			// The JID takes the form id@server/nickname, with the nickname URL-encoded as UTF-8,
			// so peer 42 nicknamed "a b" gives 42@ plus serverAddress plus /a+b.
			String userFullName = activity.simiTarget.getFromId() + "@" + Constant.serverAddress + "/" + URLEncoder.encode(activity.simiTarget.getNickname(), "utf-8");
			activity.chatManager = activity.xmppConnection.getChatManager();
			activity.simiChat = activity.chatManager.createChat(userFullName, null);
			
			// 设置此用户消息为已读
			activity.markMsgRead(UserUtil.currentUser.getUserId(), activity.simiTarget.getFromId());
			// The adapter is given new messages only when msgHistory has an entry for this peer;
			// otherwise it keeps the list it already had. Histories longer than five messages
			// stack from the bottom.
			if (activity.msgHistory.containsKey(activity.simiTarget.getFromId())) {
			    if (activity.msgHistory.get(activity.simiTarget.getFromId()) != null
			    		&& activity.msgHistory.get(activity.simiTarget.getFromId()).size() > 5)
			        activity.simiMsgList.setStackFromBottom(true);
			    else activity.simiMsgList.setStackFromBottom(false);
			    activity.simiMsgAdapter.setMessages(activity.msgHistory.get(activity.simiTarget.getFromId()),
				 activity.simiTarget.getAvatar(),
				 activity.simiTarget.getNickname());
			    activity.simiMsgAdapter.notifyDataSetChanged();
		    }
			
			// The opened peer's count is reset to "0", and blank counts add nothing; counts of 3
			// and 2 on two other peers give a total of 5, which shows the alert icon.
			int totalUnread = 0;
			for (UserMsg um : activity.userMsgs) {
				if (activity.simiTarget.getFromId().equals(um.getUserId())) {
					um.setUnreadCount("0");
				} else {
					if (um.getUnreadCount() != null && !"".equals(um.getUnreadCount())) {
						totalUnread = totalUnread + Integer.parseInt(um.getUnreadCount());
					}
				}
			}
			
			if (totalUnread > 0) {
				activity.simiAlertImage.setVisibility(View.VISIBLE);
			} else {
				activity.simiAlertImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
	}
}
