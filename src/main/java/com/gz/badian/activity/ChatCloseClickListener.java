/*
 * Closes the private chat by clearing the active flag and current chat id, showing the
 * conversation list instead of the chat, hiding the send bar and refreshing the list; the
 * empty-list hint shows only when userMsgs is null or empty.
 */
package com.gz.badian.activity;

import android.view.View;

// 关闭私聊
final class ChatCloseClickListener implements View.OnClickListener {
	
	final YanYiBaDian1Activity activity;
	ChatCloseClickListener(YanYiBaDian1Activity activity) {this.activity = activity;}
	
	@Override 
	public final void onClick(View v) {
		activity.simiChatActive = false;
		activity.simiChatLayout.setVisibility(View.GONE);
		activity.simiList.setVisibility(View.VISIBLE);
		activity.sendLayout.setVisibility(View.GONE);
		activity.currentChatId = "";
		activity.simiListAdapter.notifyDataSetChanged();
		
		if (activity.userMsgs == null || activity.userMsgs.size() == 0) {
			activity.findMsgLayout.setVisibility(View.VISIBLE);
		} else {
			activity.findMsgLayout.setVisibility(View.GONE);
		}
	}
}
