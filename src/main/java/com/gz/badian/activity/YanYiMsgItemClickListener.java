package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.UserMsg;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Opens a private chat from the conversation list, much like what 24 in YanYiMessageHandler2. It
 * does nothing unless the user is logged in and connected.
 */
final class YanYiMsgItemClickListener implements AdapterView.OnItemClickListener
{
  final YanYiMcActivity activity;
  
  YanYiMsgItemClickListener(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if ((UserUtil.currentUser == null) || (this.activity.xmppConn == null) || (this.activity.xmppConn.getUser() == null)) {
      return;
    }
    this.activity.simiSelected = true;
    this.activity.simiChatLayout.setVisibility(View.VISIBLE);
    this.activity.simiList.setVisibility(View.GONE);
    this.activity.sendLayout.setVisibility(View.VISIBLE);
    this.activity.chatTarget = ((Msg)view.getTag(R.string.tag));
    this.activity.simiNameText.setText(this.activity.chatTarget.getReceiver());
    this.activity.simiUserId = this.activity.chatTarget.getSender();
    // Example: sender "123" and receiver "Ann" give "123@" + Constant.serverAddress + "/Ann".
    String participant = this.activity.chatTarget.getSender() + "@" + Constant.serverAddress + "/" + this.activity.chatTarget.getReceiver();
    this.activity.chatManager = this.activity.xmppConn.getChatManager();
    this.activity.chat = this.activity.chatManager.createChat(participant, null);
    this.activity.markMsgRead(UserUtil.currentUser.getUserId(), this.activity.chatTarget.getSender());
    // Unlike what 24, no empty list is created here. A sender with no stored messages leaves the
    // adapter showing its previous contents.
    if (this.activity.msgsByUser.containsKey(this.activity.chatTarget.getSender()))
    {
      if ((this.activity.msgsByUser.get(this.activity.chatTarget.getSender()) != null) && (((List)this.activity.msgsByUser.get(this.activity.chatTarget.getSender())).size() > 5)) {
        this.activity.simiMsgList.setStackFromBottom(true);
      } else {
        this.activity.simiMsgList.setStackFromBottom(false);
      }
      this.activity.simiMsgAdapter.setMessages((List)this.activity.msgsByUser.get(this.activity.chatTarget.getSender()), this.activity.chatTarget.getContent(), this.activity.chatTarget.getReceiver());
      this.activity.simiMsgAdapter.notifyDataSetChanged();
    }
    // the opened conversation counts as read, the others add to the unread total
    int unreadTotal = 0;
    Iterator iterator = this.activity.userMsgs.iterator();
    while (iterator.hasNext())
    {
      UserMsg userMsg = (UserMsg)iterator.next();
      if (this.activity.chatTarget.getSender().equals(userMsg.getUserId()))
      {
        userMsg.setUnreadCount("0");
      }
      else if ((userMsg.getUnreadCount() != null) && (!"".equals(userMsg.getUnreadCount())))
      {
        unreadTotal = Integer.parseInt(userMsg.getUnreadCount()) + unreadTotal;
      }
    }
    if (unreadTotal > 0)
    {
      this.activity.simiAlertImg.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.simiAlertImg.setVisibility(View.GONE);
  }
}
