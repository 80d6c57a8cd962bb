/*
 * Picks a branch by each message's what code, then reads and writes fields of YanYiMcActivity and
 * updates its views. The branches cover chat lines, the guest-arrival banner, fan and zan counts,
 * the private chat, gifts sent to the XMPP room, music playback steps and the paoma banner.
 * Several branches post further messages to activity.mainHandler with delays, forming timed pairs:
 * 4 then 2 and -2, 5 then -5, 11, 13 and 30 then 12, and 35 then 3. A what code with no branch
 * passes through with no effect.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.FeiP;
import com.gz.badian.bean.LiWu;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.bean.UserMsg;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chatface.FaceRelativeLayout;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class YanYiMessageHandler2 extends Handler
{
  final YanYiMcActivity activity;
  
  YanYiMessageHandler2(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    // Every branch shares this try, and the catch at the end drops any exception. A failed cast or
    // Integer.parseInt stops that branch, but the changes made before the throw are kept.
    try
    {
      if (msg.what == 1)
      {
        // what 1 needs obj to be a YanYi; it is shown and the title made visible, and what 200
        // hides the title again.
        YanYiMcActivity.showYanYi(this.activity, (YanYi)msg.obj);
        this.activity.setTitleVisible(true);
        return;
      }
      if (msg.what == 3)
      {
        // what 3 is what the gift branch schedules ten seconds after a send made while
        // awaitingReply was set; it asks for the XMPP connection to close through the xmppclose
        // broadcast.
        System.err.println("fffffffffff: 10dao le reconnxmpp");
        Intent intent = new Intent("com.gz.badian.xmppclose");
        this.activity.sendBroadcast(intent);
        return;
      }
      if (msg.what == 4)
      {
        try
        {
          // clearVideoReady runs before anything is sent, so a repeated what 4 within the same
          // ready state returns here and the welcome runs once.
          if (!this.activity.isVideoReady) {
            return;
          }
          YanYiMcActivity.clearVideoReady(this.activity);
          // Only a logged-in user announces itself to the room, with a groupchat message carrying
          // a welcome extension. Guests still get the local greeting below.
          if (UserUtil.currentUser != null)
          {
            org.jivesoftware.smack.packet.Message welcomeMessage = new org.jivesoftware.smack.packet.Message();
            welcomeMessage.setTo(this.activity.roomJid);
            welcomeMessage.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
            welcomeMessage.setBody("welcome");
            welcomeMessage.addExtension(new MessageExtension("welcome", "welcome"));
            this.activity.roomChat.sendMessage(welcomeMessage);
          }
          String welcomeText = this.activity.prefs.getString("welcome", "欢迎来到xxx，跟大家聊聊吧！");
          Msg systemMsg = new Msg();
          systemMsg.setType("2");
          systemMsg.setFromId("adminsysmsg");
          systemMsg.setUserName("吧妹");
          systemMsg.setTime(this.activity.timeFormat.format(new Date()));
          // The xxx placeholder in the stored welcome template is replaced with the bar name from
          // barNameText; when no template is stored, the built-in one is used.
          systemMsg.setText(welcomeText.replace("xxx", this.activity.barNameText.getText().toString()));
          // The greeting goes through what 2 after 500 ms so it is appended like any chat line.
          // what -2 follows 500 ms later and calls stopDelayedMsgs.
          Message chatMessage = this.activity.mainHandler.obtainMessage(2, systemMsg);
          this.activity.mainHandler.sendMessageDelayed(chatMessage, 500L);
          this.activity.mainHandler.sendEmptyMessageDelayed(-2, 1000L);
          return;
        }
        catch (Exception e)
        {
          Intent intent = new Intent("com.gz.badian.xmppclose");
          this.activity.sendBroadcast(intent);
          return;
        }
      }
      if (msg.what == 2)
      {
        // Past 1000 entries the whole history is dropped rather than trimmed, so the list starts
        // again from this message.
        if (this.activity.msgs.size() > 1000) {
          this.activity.msgs.clear();
        }
        // Stacking from the bottom starts once 10 or more lines exist before the add. With 9
        // existing lines, the tenth is still laid out from the top and the eleventh switches.
        if (this.activity.msgs.size() > 9) {
          this.activity.msgList.setStackFromBottom(true);
        } else {
          this.activity.msgList.setStackFromBottom(false);
        }
        this.activity.msgs.add((Msg)msg.obj);
        // The adapter gets the same list object each time and is then told to redraw.
        this.activity.userAdapter.setMessages(this.activity.msgs);
        this.activity.userAdapter.notifyDataSetChanged();
        return;
      }
      if (msg.what == -2)
      {
        YanYiMcActivity.stopDelayedMsgs(this.activity);
        return;
      }
      // what 5 is a guest-arrival banner: the sender is the user id and the receiver field
      // carries the nickname.
      if (msg.what == 5)
      {
        Msg guestMsg = (Msg)msg.obj;
        User existingUser = null;
        // A guest already in the banner is removed first, so a repeat arrival moves to the end
        // instead of appearing twice.
        Iterator iterator = this.activity.guestInUsers.iterator();
        while (iterator.hasNext())
        {
          User user = (User)iterator.next();
          if (user.getUserId().equals(guestMsg.getSender()))
          {
            existingUser = user;
            break;
          }
        }
        if (existingUser != null) {
          this.activity.guestInUsers.remove(existingUser);
        }
        // while throttled, new guests are only added until six are shown
        if (!this.activity.guestInEnabled && this.activity.guestInUsers.size() >= 6) {
          return;
        }
        // Each accepted arrival closes the window and restarts a 1000 ms timer. Because the
        // pending -5 is removed first, a burst keeps the window closed until a full second passes
        // with no accepted arrival.
        this.activity.guestInEnabled = false;
        this.activity.mainHandler.removeMessages(-5);
        this.activity.mainHandler.sendEmptyMessageDelayed(-5, 1000L);
        User newUser = new User();
        newUser.setNickname(guestMsg.getReceiver());
        newUser.setUserId(guestMsg.getSender());
        this.activity.guestInUsers.add(newUser);
        // The banner keeps at most six guests by dropping the oldest at index 0. For example, six
        // shown plus one new gives seven, which is trimmed back to six.
        if (this.activity.guestInUsers.size() > 6) {
          this.activity.guestInUsers.remove(0);
        }
        // guestInImg plays userInAnim and is then set GONE, and the adapter receives the updated
        // list.
        this.activity.guestInImg.startAnimation(this.activity.userInAnim);
        this.activity.guestInImg.setVisibility(View.GONE);
        this.activity.guestInAdapter.setUsers(this.activity.guestInUsers);
        return;
      }
      if (msg.what == -5)
      {
        this.activity.guestInEnabled = true;
        return;
      }
      if (msg.what == 6)
      {
        this.activity.fanCount = this.activity.fanCount + 1;
        this.activity.bayouTab.setText("吧友(" + this.activity.fanCount + ")");
        String userId = (String)msg.obj;
        try
        {
          // Long.parseLong only checks that the id is numeric. A non-numeric id still changes the
          // count but is kept out of userIds.
          Long.parseLong(userId);
          this.activity.addUserId(userId, this.activity.userIds);
        }
        catch (Exception e) {}
        return;
      }
      if (msg.what == 7)
      {
        this.activity.fanCount = this.activity.fanCount - 1;
        // The count never drops below 1 here; for example, 1 becomes 0 and is raised back to 1.
        this.activity.fanCount = this.activity.fanCount > 0 ? this.activity.fanCount : 1;
        this.activity.bayouTab.setText("吧友(" + this.activity.fanCount + ")");
        String userId = (String)msg.obj;
        try
        {
          Long.parseLong(userId);
          YanYiMcActivity.removeUserId(userId, this.activity.userIds);
        }
        catch (Exception e) {}
        return;
      }
      // what 10 is accepted and ignored.
      if (msg.what == 10) {
        return;
      }
      if (msg.what == 11)
      {
        // obj is the zan total as a decimal string. Values above 99 show 99+ with the second badge
        // image.
        this.activity.zanCount = (String)msg.obj;
        if (Integer.parseInt(this.activity.zanCount) > 99)
        {
          this.activity.zanCountText.setText("99+");
          this.activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num2);
        }
        else
        {
          this.activity.zanCountText.setText(this.activity.zanCount);
          this.activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num);
        }
        if (UserUtil.currentUser != null)
        {
          // For a logged-in user, a total under 5 starts the zan animation if it is not already
          // running and schedules what 12 for 120000 ms later. A total of 5 or more stops and
          // hides the animation.
          if (Integer.parseInt(this.activity.zanCount) < 5)
          {
            if (!this.activity.zanAddAnim.isRunning())
            {
              this.activity.zanAnimImg.setVisibility(View.VISIBLE);
              this.activity.zanAddAnim.start();
              this.activity.mainHandler.sendEmptyMessageDelayed(12, 120000L);
              this.activity.zanStartTime = System.currentTimeMillis();
            }
          }
          else
          {
            this.activity.zanAddAnim.stop();
            this.activity.zanAnimImg.setVisibility(View.GONE);
          }
        }
        return;
      }
      if (msg.what == 12)
      {
        // what 12 ends the animation when its two minutes are up, runs startUserRoomTask and
        // resets zanStartTime.
        this.activity.zanAddAnim.stop();
        this.activity.zanAnimImg.setVisibility(View.GONE);
        YanYiMcActivity.startUserRoomTask(this.activity);
        this.activity.zanStartTime = System.currentTimeMillis();
        return;
      }
      if (msg.what == 13)
      {
        // A null or empty zanCount means no total has arrived yet, so the increment is skipped.
        if ((this.activity.zanCount != null) && (!"".equals(this.activity.zanCount)))
        {
          this.activity.zanCount = String.valueOf(Integer.parseInt(this.activity.zanCount) + 1);
          // Unlike what 11, this runs without a logged-in check. Below 5 it always restarts the
          // animation and cancels any pending what 12, so the two-minute timer starts again. For
          // example, 3 becomes 4 and restarts; 4 becomes 5 and stops.
          if (Integer.parseInt(this.activity.zanCount) >= 5)
          {
            this.activity.zanAddAnim.stop();
            this.activity.zanAnimImg.setVisibility(View.GONE);
          }
          else
          {
            this.activity.zanAnimImg.setVisibility(View.VISIBLE);
            this.activity.zanAddAnim.start();
            this.activity.mainHandler.removeMessages(12);
            this.activity.mainHandler.sendEmptyMessageDelayed(12, 120000L);
            this.activity.zanStartTime = System.currentTimeMillis();
          }
          if (Integer.parseInt(this.activity.zanCount) > 99)
          {
            this.activity.zanCountText.setText("99+");
            this.activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num2);
          }
          else
          {
            this.activity.zanCountText.setText(this.activity.zanCount);
            this.activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num);
          }
        }
        return;
      }
      if (msg.what == 20)
      {
        try
        {
          if (this.activity.roomChat != null)
          {
            // Leaving the room and removing the listener are tried first. A failure is only
            // logged, and the rejoin below still runs.
            this.activity.roomChat.leave();
            if (this.activity.messageListener != null) {
              this.activity.roomChat.removeMessageListener(this.activity.messageListener);
            }
          }
        }
        catch (Exception e)
        {
          System.err.println("ffffffffffffffffffffff:muc.leave msg.what == 20 e=" + e);
        }
        // joined is cleared before joinChatRoom, then the MC status is reloaded.
        this.activity.joined = false;
        this.activity.joinChatRoom();
        this.activity.loadMcStatus();
        return;
      }
      if (msg.what == 24)
      {
        // The private chat opens only when a user is logged in and the connection has a user JID;
        // otherwise nothing changes.
        if ((UserUtil.currentUser != null) && (this.activity.xmppConn != null) && (this.activity.xmppConn.getUser() != null))
        {
          this.activity.chatTarget = (Msg)msg.obj;
          this.activity.simiNameText.setText(this.activity.chatTarget.getReceiver());
          this.activity.simiSelected = true;
          YanYiMcActivity.markSimiChat(this.activity);
          this.activity.showMsgTab();
          this.activity.simiTab.setChecked(true);
          this.activity.simiChatLayout.setVisibility(View.VISIBLE);
          this.activity.simiList.setVisibility(View.GONE);
          this.activity.simiUserId = this.activity.chatTarget.getSender();
          // The participant address is built as sender@serverAddress/receiver, using the sender as
          // the user id and the receiver field as the resource.
          String participant = this.activity.chatTarget.getSender() + "@" + Constant.serverAddress + "/" + this.activity.chatTarget.getReceiver();
          this.activity.chatManager = this.activity.xmppConn.getChatManager();
          this.activity.chat = this.activity.chatManager.createChat(participant, null);
          this.activity.markMsgRead(UserUtil.currentUser.getUserId(), this.activity.chatTarget.getSender());
          // A first conversation gets an empty list, so the size check and the adapter never see
          // null for this sender.
          if (!this.activity.msgsByUser.containsKey(this.activity.chatTarget.getSender())) {
            this.activity.msgsByUser.put(this.activity.chatTarget.getSender(), new ArrayList<>());
          }
          // With more than five stored messages the list stacks from the bottom; with five or
          // fewer it is laid out from the top.
          if ((this.activity.msgsByUser.get(this.activity.chatTarget.getSender()) != null) && (((List)this.activity.msgsByUser.get(this.activity.chatTarget.getSender())).size() > 5)) {
            this.activity.simiMsgList.setStackFromBottom(true);
          } else {
            this.activity.simiMsgList.setStackFromBottom(false);
          }
          this.activity.simiMsgAdapter.setMessages((List)this.activity.msgsByUser.get(this.activity.chatTarget.getSender()), this.activity.chatTarget.getContent(), this.activity.chatTarget.getReceiver());
          this.activity.simiMsgAdapter.notifyDataSetChanged();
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
          // The alert icon reflects only the other conversations' unread counts. For example,
          // counts 2 and 3 elsewhere give 5 and show it, while the opened one was reset to 0.
          if (unreadTotal > 0)
          {
            this.activity.simiAlertImg.setVisibility(View.VISIBLE);
            return;
          }
          this.activity.simiAlertImg.setVisibility(View.GONE);
        }
        return;
      }
      if (msg.what == 25)
      {
        // what 25 and 27 show the same success toast, and what 26 shows the failure toast.
        Toast.makeText(this.activity, "收藏成功", Toast.LENGTH_SHORT).show();
        return;
      }
      if (msg.what == 26)
      {
        Toast.makeText(this.activity, "收藏失败", Toast.LENGTH_SHORT).show();
        return;
      }
      if (msg.what == 27)
      {
        Toast.makeText(this.activity, "收藏成功", Toast.LENGTH_SHORT).show();
        return;
      }
      if (msg.what == 28)
      {
        if (this.activity.collectText != null)
        {
          // what 28 sets screenLocked and switches collectText to its collected label, and what 29
          // reverses both. Both do nothing while collectText is null.
          this.activity.screenLocked = true;
          this.activity.collectText.setText("已收藏");
        }
        return;
      }
      if (msg.what == 29)
      {
        if (this.activity.collectText != null)
        {
          this.activity.screenLocked = false;
          this.activity.collectText.setText("收藏");
        }
        return;
      }
      if (msg.what == 30)
      {
        if ((this.activity.zanCount != null) && (!"".equals(this.activity.zanCount)))
        {
          // what 30 lowers the zan total by one and then applies the same badge and animation
          // rules as what 11. It also cancels any pending what 12 before scheduling a new one.
          this.activity.zanCount = String.valueOf(Integer.parseInt(this.activity.zanCount) - 1);
          if (Integer.parseInt(this.activity.zanCount) > 99)
          {
            this.activity.zanCountText.setText("99+");
            this.activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num2);
          }
          else
          {
            this.activity.zanCountText.setText(this.activity.zanCount);
            this.activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num);
          }
          if (UserUtil.currentUser != null)
          {
            if (Integer.parseInt(this.activity.zanCount) < 5)
            {
              if (!this.activity.zanAddAnim.isRunning())
              {
                this.activity.zanAnimImg.setVisibility(View.VISIBLE);
                this.activity.zanAddAnim.start();
                this.activity.mainHandler.removeMessages(12);
                this.activity.mainHandler.sendEmptyMessageDelayed(12, 120000L);
                this.activity.zanStartTime = System.currentTimeMillis();
              }
            }
            else
            {
              this.activity.zanAddAnim.stop();
              this.activity.zanAnimImg.setVisibility(View.GONE);
            }
          }
        }
        return;
      }
      if (msg.what == 31)
      {
        // what 31 adds one to the number shown in zanText and is skipped when that text is empty.
        if ((this.activity.zanText != null) && (!TextUtils.isEmpty(this.activity.zanText.getText()))) {
          this.activity.zanText.setText(String.valueOf(Integer.parseInt(this.activity.zanText.getText().toString()) + 1));
        }
        return;
      }
      if (msg.what == 32)
      {
        this.activity.loadMcStatus();
        return;
      }
      if (msg.what == 34)
      {
        this.activity.addUserMessage((Msg)msg.obj, true);
        return;
      }
      if (msg.what == 35)
      {
        // For what 35, arg1 is the gift type, arg2 the count and obj the LiWu.
        int giftType = msg.arg1;
        int giftCount = msg.arg2;
        LiWu gift = (LiWu)msg.obj;
        org.jivesoftware.smack.packet.Message giftMessage = new org.jivesoftware.smack.packet.Message();
        giftMessage.setTo(this.activity.roomJid);
        giftMessage.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
        String body;
        // An mcId that is set and is neither 0 nor empty addresses the gift to the MC; otherwise
        // it goes to the bar. The body lists the count, then the gift name joined to its unit.
        if ((this.activity.mcId != null) && (!"0".equals(this.activity.mcId)) && (!"".equals(this.activity.mcId))) {
          body = "送给了主播MC," + giftCount + "," + gift.getName() + gift.getUnit();
        } else {
          body = "送给了酒吧," + giftCount + "," + gift.getName() + gift.getUnit();
        }
        // The gift extension carries type, count, gift id and icon, separated by commas; for
        // example, type 1 and count 3 give 1,3,<giftId>,<icon>.
        String giftData = giftType + "," + giftCount + "," + gift.getGiftId() + "," + gift.getIcon();
        giftMessage.setBody(body);
        giftMessage.addExtension(new MessageExtension("gift", giftData));
        try
        {
          // Sending needs a connection with a non-empty user JID. Without one, the gift is dropped
          // and xmppclose is broadcast.
          if ((this.activity.xmppConn != null) && (this.activity.xmppConn.getUser() != null) && (!"".equals(this.activity.xmppConn.getUser())))
          {
            this.activity.roomChat.sendMessage(giftMessage);
            // If awaitingReply was set, the first gift sent clears it and schedules what 3 for ten
            // seconds later, which broadcasts xmppclose.
            if (this.activity.awaitingReply)
            {
              this.activity.awaitingReply = false;
              System.err.println("fffffffffffff:10秒未收到gift，重连xmpp");
              this.activity.mainHandler.sendEmptyMessageDelayed(3, 10000L);
            }
          }
          else
          {
            Intent intent = new Intent("com.gz.badian.xmppclose");
            this.activity.sendBroadcast(intent);
            System.err.println("fffffffffffff: 发送gift conn=" + String.valueOf(this.activity.xmppConn));
          }
        }
        catch (Exception e)
        {
          Intent intent = new Intent("com.gz.badian.xmppclose");
          this.activity.sendBroadcast(intent);
          e.printStackTrace();
        }
        return;
      }
      if (msg.what == 36)
      {
        // what 36 and 37 add the decimal count in obj to huaText and jiuText respectively, and
        // only when that text is already non-empty. For example, 12 shown plus 3 gives 15.
        int added = Integer.parseInt((String)msg.obj);
        if ((this.activity.huaText != null) && (!TextUtils.isEmpty(this.activity.huaText.getText()))) {
          this.activity.huaText.setText(String.valueOf(added + Integer.parseInt(this.activity.huaText.getText().toString())));
        }
        return;
      }
      if (msg.what == 37)
      {
        int added = Integer.parseInt((String)msg.obj);
        if ((this.activity.jiuText != null) && (!TextUtils.isEmpty(this.activity.jiuText.getText()))) {
          this.activity.jiuText.setText(String.valueOf(added + Integer.parseInt(this.activity.jiuText.getText().toString())));
        }
        return;
      }
      if (msg.what == 200)
      {
        this.activity.setTitleVisible(false);
        return;
      }
      if (msg.what == 100)
      {
        System.err.println("fffffffffffff:100 ");
        // YanYiMusicLoader sends what 100 once its playlist has entries and what 102 otherwise.
        // what 102 hides the progress view that what 1000 shows.
        this.activity.playNext();
        return;
      }
      if (msg.what == 102)
      {
        System.err.println("ffffffffffff:102 GONE");
        this.activity.allProgress.setVisibility(View.GONE);
        return;
      }
      if (msg.what == 1000)
      {
        System.err.println("fffffffffffff:1000 visible");
        this.activity.allProgress.setVisibility(View.VISIBLE);
        return;
      }
      if (msg.what == 1001)
      {
        System.err.println("fffffffffffff:1001 qiehuan music ispause=" + this.activity.isPaused);
        // what 1001 clears mcVideoOn and hides the progress view. Unless playback is paused, it
        // plays the next playlist track, or reloads the MC detail for roomId when the playlist is
        // empty.
        this.activity.mcVideoOn = false;
        this.activity.allProgress.setVisibility(View.GONE);
        if (!this.activity.isPaused)
        {
          if (this.activity.playlist.size() > 0) {
            this.activity.playNext();
          } else {
            this.activity.loadMcDetail(this.activity.roomId);
          }
        }
        return;
      }
      if (msg.what == 212)
      {
        if ((this.activity.paomaContent != null) && (!"".equals(this.activity.paomaContent)) && (this.activity.dateFormat.format(new Date()).compareTo(this.activity.paomaContent) >= 0))
        {
          this.activity.paomaText.setVisibility(View.GONE);
          this.activity.paomaText2.setVisibility(View.GONE);
          return;
        }
        // A paomaCount of -1 means endless and skips this limit.
        if ((this.activity.paomaIndex >= this.activity.paomaCount) && (this.activity.paomaCount != -1))
        {
          this.activity.paomaText.setVisibility(View.GONE);
          this.activity.paomaText2.setVisibility(View.GONE);
          return;
        }
        // what 210 sets the index to 1, so with paomaCount 3 the item gets three passes: the one
        // started there and two more from here.
        this.activity.paomaIndex = this.activity.paomaIndex + 1;
        // Each pass counts up and restarts paomaAnim on paomaText.
        this.activity.paomaText.startAnimation(this.activity.paomaAnim);
        return;
      }
      if (msg.what == 210)
      {
        FeiP feiP = (FeiP)msg.obj;
        if (feiP == null) {
          return;
        }
        // paomaContent is cleared first, so an item without both times is not cut off by the
        // previous item's end time.
        this.activity.paomaContent = "";
        if ((!"".equals(feiP.getStartTime())) && (!"".equals(feiP.getEndTime())))
        {
          String now = this.activity.dateFormat.format(new Date());
          String start = feiP.getStartTime();
          this.activity.paomaContent = feiP.getEndTime();
          // Both times are cut to at most 19 characters before they are compared with the
          // formatted current time.
          if (start.length() > 19) {
            start = start.substring(0, 19);
          }
          if (this.activity.paomaContent.length() > 19) {
            this.activity.paomaContent = this.activity.paomaContent.substring(0, 19);
          }
          // Outside the start-to-end window, paomaCount becomes 0 and both banner views are
          // hidden.
          if ((now.compareTo(start) < 0) || (now.compareTo(this.activity.paomaContent) >= 0))
          {
            this.activity.paomaCount = 0;
            this.activity.paomaText.setVisibility(View.GONE);
            this.activity.paomaText2.setVisibility(View.GONE);
            return;
          }
        }
        this.activity.paomaText.setVisibility(View.VISIBLE);
        this.activity.paomaText2.setVisibility(View.VISIBLE);
        this.activity.paomaText.setText(feiP.getContent());
        this.activity.paomaIndex = 1;
        // The banner is wrap-content wide and 25 dp high, and gravity 48 is Gravity.TOP. Any other
        // mode below switches to 49, TOP with CENTER_HORIZONTAL, without starting paomaAnim or
        // changing paomaCount.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, CommonUtil.dpToPx(this.activity, 25.0F));
        layoutParams.gravity = 48;
        this.activity.paomaText.setLayoutParams(layoutParams);
        // mode "2": limited repeats, "0": endless, "3": hidden, otherwise shown centered
        if ("2".equals(feiP.getState()))
        {
          this.activity.paomaCount = Integer.parseInt(feiP.getCount());
          this.activity.paomaText.startAnimation(this.activity.paomaAnim);
          return;
        }
        if ("0".equals(feiP.getState()))
        {
          this.activity.paomaCount = -1;
          this.activity.paomaText.startAnimation(this.activity.paomaAnim);
          return;
        }
        if ("3".equals(feiP.getState()))
        {
          this.activity.paomaCount = 0;
          this.activity.paomaText.setVisibility(View.GONE);
          this.activity.paomaText2.setVisibility(View.GONE);
          return;
        }
        layoutParams.gravity = 49;
        this.activity.paomaText.setLayoutParams(layoutParams);
        return;
      }
      if (msg.what == 211)
      {
        // what 211 hides both banner views without touching paomaCount or paomaIndex.
        this.activity.paomaText.setVisibility(View.GONE);
        this.activity.paomaText2.setVisibility(View.GONE);
        return;
      }
      if (msg.what == 220)
      {
        // what 220 looks up faceRelativeLayout, stores it in faceLayout and calls init on it.
        this.activity.faceLayout = ((FaceRelativeLayout)this.activity.findViewById(R.id.faceRelativeLayout));
        this.activity.faceLayout.init();
        return;
      }
    }
    catch (Exception e) {}
  }
}
