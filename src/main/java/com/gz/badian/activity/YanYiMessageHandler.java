/*
 * Main-thread dispatcher for the live bar screen: background jobs and listeners post numbered
 * messages, and each branch updates the activity's shared fields and views. Message 1 takes the
 * room details, builds the chat room JID, fills the header and seeds the chat with two fixed
 * recipients and two system lines; 0 and 3 log into XMPP and join the room; 5, 6 and 7 keep the
 * online count; 50 to 65 cover gifts, coins and applause; 100 to 212 drive the player, controls,
 * Wi-Fi hint and marquee. Message 5 reposts itself every 30 seconds, and message 0 every second
 * while a login is in progress.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.LiWu;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;
import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.Date;
import java.util.List;

final class YanYiMessageHandler extends Handler {
    final YanYiBarActivity2 activity;

    YanYiMessageHandler(final YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        // Message 1 carries the YanYi that RoomInfoFetcher posts.
        if (message.what == 1) {
            final YanYi yanYi = (YanYi) message.obj;
            // The JID is mucName@subdomain. followed by the server address, e.g. mucName "r1" and
            // subdomain "conf" give r1@conf. plus Constant.serverAddress.
            activity.roomJid = yanYi.getMucName() + "@" + yanYi.getSubdomain() + "." + Constant.serverAddress;
            activity.barName = yanYi.getRoomName();
            activity.address = yanYi.getStreetAddress();
            activity.barImageUrl = yanYi.getCoverUrl();
            // barCategory is taken from getUserId and barOwnerId from getPopularity; barOwnerId
            // then seeds pendingCount.
            activity.barCategory = yanYi.getUserId();
            activity.barOwnerId = yanYi.getPopularity();
            // A null or empty value counts as 0; anything else must be numeric or parseInt throws.
            // E.g. "25" sets pendingCount to 25, and the increment below shows Ta在(26).
            activity.pendingCount = (activity.barOwnerId == null || "".equals(activity.barOwnerId)) ? 0:Integer.parseInt(activity.barOwnerId);
            // Starts the 30-second cycle of message 5 that raises the displayed count.
            activity.mainHandler.sendEmptyMessageDelayed(5, 30000L);
            activity.reconnect();
            activity.extraInfo = yanYi.getApplauseCount();
            activity.zhangshengText.setText(activity.extraInfo);
            activity.barNameText.setText(activity.barName);
            activity.imageLoader.loadImage(activity.barImageUrl, activity.barHeadImage);
            activity.liveStatus = yanYi.getState();
            // Only state "1" shows the live label 直播中 in the live colour; any other state shows
            // the replay label 回放中.
            if ("1".equals(activity.liveStatus)) {
                activity.liveStateText.setText("直播中");
                activity.liveStateText.setTextColor(activity.getResources().getColor(R.color.yanyi_zhibo));
            } else {
                activity.liveStateText.setText("回放中");
                activity.liveStateText.setTextColor(activity.getResources().getColor(R.color.yanyi_huifang));
            }
            // 增加聊天对象为全员
            final User user = new User();
            // The two fixed entries use user ids "0" and "-1". Message 73 never adds a user whose
            // id is already in the list.
            user.setNickname("所有人");
            user.setUserId("0");
            activity.allChatUsers.add(user);
            final User user2 = new User();
            user2.setNickname(activity.barName);
            user2.setUserId("-1");
            activity.allChatUsers.add(user2);
            // 显示进入聊天室（吧妹的聊天行，同演艺厅的欢迎语）
            final Msg msg = new Msg();
            msg.setType("2");
            msg.setFromId("adminsysmsg");
            msg.setUserName("吧妹");
            msg.setTime(activity.timeFormat.format(new Date()));
            msg.setText("[演艺吧]欢迎进入" + activity.barName);
            activity.messages.add(msg);
            // 显示聊天室规则
            final Msg msg2 = new Msg();
            msg2.setType("2");
            msg2.setFromId("adminsysmsg");
            msg2.setUserName("吧妹");
            msg2.setTime(msg.getTime());
            msg2.setText("[演艺吧]禁止发表违法、侮辱性的相关话题");
            activity.messages.add(msg2);
            // The adapter receives the list with both system lines and is refreshed once.
            activity.messageAdapter.setMessages(activity.messages);
            activity.messageAdapter.notifyDataSetChanged();
            // The count is raised by one before display, so the label shows the seeded value plus
            // one.
            activity.pendingCount++;
            activity.taTab.setText("Ta在(" + activity.pendingCount + ")");
        } else if (message.what == 2) {
            // Once more than 1000 messages are held, the whole list is cleared before adding; the
            // 1002nd arrival leaves a single message.
            if (activity.messages.size() > 1000) {
                activity.messages.clear();
            }
            activity.messages.add((Msg) message.obj);
            activity.messageAdapter.setMessages(activity.messages);
            activity.messageAdapter.notifyDataSetChanged();
        } else if (message.what == 0) {
            // Message 0 decides how, or whether, to log into XMPP.
            activity.currentUser = UserUtil.getCurrentUser();
            // While a login is still running and no user is set, it checks again every second.
            if (UserUtil.loginInProgress && activity.currentUser == null) {
                activity.mainHandler.sendEmptyMessageDelayed(0, 1000L);
            } else if (activity.xmppConnection.getUser() == null) {
                if (activity.currentUser == null) {
                    if ("".equals(XmppService.nickname)) {
                        YanYiBarActivity2.reportDevice(activity);
                    } else {
                        YanYiBarActivity2.loginXmpp(activity, XmppService.nickname, XmppService.phone, XmppService.avatar);
                    }
                } else {
                    YanYiBarActivity2.loginXmpp(activity, UserUtil.currentUser.getUserId(), UserUtil.currentUser.getPassword(), UserUtil.currentUser.getNickname());
                }
            } else {
                // Already connected, so it goes straight to message 3 to join the room.
                activity.mainHandler.sendEmptyMessage(3);
            }
        } else if (message.what == 3) {
            // Guests use the name part of their connection JID; logged-in users use their
            // user id.
            if (activity.currentUser == null) {
                activity.userName = XmppService.parseName(activity.xmppConnection.getUser());
            } else {
                activity.userName = activity.currentUser.getUserId();
            }
            // Joining uses userName, so it is set just before.
            YanYiBarActivity2.joinChatRoom(activity);
        } else if (message.what == 8) {
            // Logs out only when an XMPP nickname is stored.
            if (!"".equals(XmppService.nickname)) {
                UserUtil.logout(activity, XmppService.nickname, true);
            }
        } else if (message.what == 5) {
            // getOffsetByIndex(pageNum) gives the amount added on this tick; pageNum cycles
            // through 0 to 9 and wraps to 0 after 9.
            final int n = CommonUtil.getOffsetByIndex(activity.pageNum);
            activity.pendingCount += n;
            activity.taTab.setText("Ta在(" + activity.pendingCount + ")");
            activity.pageNum++;
            if (activity.pageNum == 10) {
                activity.pageNum = 0;
            }
            // Pending copies are removed first so only one delayed message 5 exists, even though
            // message 1 also schedules one.
            activity.mainHandler.removeMessages(5);
            activity.mainHandler.sendEmptyMessageDelayed(5, 30000L);
        } else if (message.what == 6) {
            // A join raises the count; the key goes into userIds only when it parses as a long, so
            // a non-numeric name is counted but not stored.
            activity.pendingCount++;
            activity.taTab.setText("Ta在(" + activity.pendingCount + ")");
            final String key = (String) message.obj;
            try {
                Long.parseLong(key);
                YanYiBarActivity2.addUnique(key, activity.userIds);
            } catch (Exception ex2) {
            }
        } else if (message.what == 7) {
            activity.pendingCount--;
            // The count never shows below 1, e.g. 1 decremented to 0 is shown as 1.
            activity.pendingCount = ((activity.pendingCount <= 0) ? 1 : activity.pendingCount);
            activity.taTab.setText("Ta在(" + activity.pendingCount + ")");
            final String key = (String) message.obj;
            // Same numeric check as message 6 before removing the key.
            try {
                Long.parseLong(key);
                YanYiBarActivity2.removeUnique(key, activity.userIds);
            } catch (Exception ex3) {
            }
        } else if (message.what == 4) {
            try {
                // Sends one welcome groupchat message with a welcome extension for a logged-in
                // user; clearing autoRefresh first limits it to one send until the flag is set
                // again.
                if (activity.currentUser != null && activity.autoRefresh) {
                    activity.autoRefresh = false;
                    final org.jivesoftware.smack.packet.Message message2 = new org.jivesoftware.smack.packet.Message();
                    message2.setTo(activity.roomJid);
                    message2.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
                    message2.setBody("welcome");
                    message2.addExtension(new MessageExtension("welcome", "welcome"));
                    activity.chatRoom.sendMessage(message2);
                }
            } catch (Exception ex4) {
            }
        } else if (message.what == 100) {
            // An empty or null stream URL shows the second loading image, hides progress and the
            // Wi-Fi text and cancels pending message 202; any other URL starts the player.
            activity.currentUrl = (String) message.obj;
            if (activity.currentUrl == null || "".equals(activity.currentUrl)) {
                activity.loadingImage2.setVisibility(View.VISIBLE);
                activity.progressAll.setVisibility(View.GONE);
                activity.wifiText.setVisibility(View.GONE);
                activity.mainHandler.removeMessages(202);
            } else {
                activity.loadingImage2.setVisibility(View.GONE);
                YanYiBarActivity2.startPlayer(activity, activity.currentUrl);
            }
        } else if (message.what == 101) {
            activity.loadRoom(activity.roomId);
        } else if (message.what == 200) {
            // Messages 200 to 210 are single view changes: 200 hides the controls, 201 the Wi-Fi
            // text, 202 refreshes the Wi-Fi hint and 210 hides the marquee.
            activity.setControlsVisible(false);
        } else if (message.what == 201) {
            activity.wifiText.setVisibility(View.GONE);
        } else if (message.what == 202) {
            activity.updateWifiHint(activity);
        } else if (message.what == 210) {
            activity.marqueeText.setVisibility(View.GONE);
        } else if (message.what == 211) {
            // The marquee text is "text+count", split at the last +, e.g. "a+b+3" shows "a+b"
            // three times. Without a + it plays once; a non-numeric count throws.
            final String string4 = (String) message.obj;
            String substring2;
            String substring;
            if (string4.lastIndexOf("+") >= 0) {
                substring2 = string4.substring(0, string4.lastIndexOf("+"));
                substring = string4.substring(string4.lastIndexOf("+") + 1);
            } else {
                substring2 = string4;
                substring = "1";
            }
            activity.marqueeText.setVisibility(View.VISIBLE);
            activity.marqueeText3.setVisibility(View.VISIBLE);
            activity.initialPage = 1;
            activity.maxPage = Integer.parseInt(substring);
            activity.marqueeText.setText(substring2);
            activity.marqueeText.startAnimation(activity.marqueeAnim);
        } else if (message.what == 212) {
            // Each 212 replays the animation until initialPage reaches maxPage, e.g. maxPage 3
            // plays it three times in all, then both marquee views are hidden.
            if (activity.initialPage < activity.maxPage) {
                activity.initialPage++;
                activity.marqueeText.startAnimation(activity.marqueeAnim);
            } else {
                activity.marqueeText.setVisibility(View.GONE);
                activity.marqueeText3.setVisibility(View.GONE);
            }
        } else if (message.what == 10) {
        } else if (message.what == 50) {
            // Message 50 selects a gift and recomputes the total from the current count field.
            activity.selectedGift = (LiWu) message.obj;
            // Total is the gift's price times the entered count, e.g. 10 × 5 = 50. An empty
            // or non-numeric count throws.
            final int n2 = Integer.parseInt(activity.selectedGift.getPrice()) * Integer.parseInt(activity.giftNumEdit.getText().toString());
            activity.giftTotalText.setText("需" + n2 + "金币");
        } else if (message.what == 51) {
        } else if (message.what == 52) {
            // Follows a successful GiftSendTask: the popup closes and the gift is announced to the
            // room.
            activity.giftPopup.dismiss();
            final org.jivesoftware.smack.packet.Message message3 = new org.jivesoftware.smack.packet.Message();
            message3.setTo(activity.roomJid);
            message3.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
            // The body is the line a gift row shows, "赠送了,count,unit+name" as MultiMsgAdapter
            // splits it. The extension carries count+giftId+picture, e.g. "5+12+a.png".
            final String s = "赠送了," + activity.giftNumEdit.getText().toString() + "," + activity.selectedGift.getDesc() + activity.selectedGift.getName();
            final String s2 = activity.giftNumEdit.getText().toString() + "+" + activity.selectedGift.getId() + "+" + activity.selectedGift.getIcon();
            message3.setBody(s);
            message3.addExtension(new MessageExtension("gift", s2));
            try {
                // A send failure only prints the stack trace, although the gift request itself has
                // already returned success.
                activity.chatRoom.sendMessage(message3);
            } catch (Exception ex5) {
                ex5.printStackTrace();
            }
        } else if (message.what == 53) {
            // GiftSendTask posts 53 for any failed or unreadable reply, and it always shows the
            // not-enough-coins toast 金币不足.
            Toast.makeText(activity, "金币不足", Toast.LENGTH_SHORT).show();
        } else if (message.what == 54) {
            activity.setGifts((List<LiWu>) message.obj);
        } else if (message.what == 60) {
            // Price list for the coin adapter behind the price-list popup.
            activity.coinAdapter.setList((List) message.obj);
            activity.coinAdapter.notifyDataSetChanged();
        } else if (message.what == 61) {
            // Coin balance from CoinInfoFetcher; it updates the price popup and the coin label,
            // each only when it exists.
            final String text2 = (String) message.obj;
            if (activity.sharePopup != null) {
                PopUtil.setUserCoinText(activity.sharePopup.getContentView(), text2);
            }
            if (activity.coinNumText != null) {
                activity.coinNumText.setText(text2);
            }
        } else if (message.what == 62) {
            activity.zanNum = (String) message.obj;
            // Counts above 999 show as 999+, e.g. "1200" shows 掌声(999+); null or empty is shown as
            // is, so "" gives 掌声().
            if (activity.zanNum == null || "".equals(activity.zanNum) || Integer.parseInt(activity.zanNum) <= 999) {
                activity.zhangshengCount.setText("掌声(" + activity.zanNum + ")");
            } else {
                activity.zhangshengCount.setText("掌声(999+)");
            }
        } else if (message.what == 63) {
            if (activity.extraInfo != null && !"".equals(activity.extraInfo)) {
                // Adds one to the header applause, e.g. "41" becomes "42"; null or empty is left
                // unchanged.
                activity.extraInfo = String.valueOf(Integer.parseInt(activity.extraInfo) + 1);
                activity.zhangshengText.setText(activity.extraInfo);
            }
        } else if (message.what == 64) {
        } else if (message.what == 65) {
            if (activity.zanNum != null && !"".equals(activity.zanNum)) {
                // Takes one from zanNum and applies the same 999+ cap as message 62.
                activity.zanNum = String.valueOf(Integer.parseInt(activity.zanNum) - 1);
                if (Integer.parseInt(activity.zanNum) > 999) {
                    activity.zhangshengCount.setText("掌声(999+)");
                } else {
                    activity.zhangshengCount.setText("掌声(" + activity.zanNum + ")");
                }
            }
        } else if (message.what == 73) {
            // Message 73 picks a chat target.
            final User user3 = (User) message.obj;
            boolean b = true;
            // Not added when the user id is already listed or is the user's own.
            for (final User user4 : activity.allChatUsers) {
                if (user4.getUserId().equals(user3.getUserId()) || user3.getUserId().equals(activity.userName)) {
                    b = false;
                    break;
                }
            }
            if (b) {
                activity.allChatUsers.add(user3);
            }
            // Picking anyone but oneself switches to private chat, with chatName set to
            // "nickname+userId".
            if (!user3.getUserId().equals(activity.userName)) {
                activity.plainSend = false;
                activity.chatName = user3.getNickname() + "+" + user3.getUserId();
                activity.allChatButton.setText(user3.getNickname());
            }
        } else if (message.what == 80) {
            // Image list from UserListFetcher; a null list leaves the adapter as it was.
            final List list = (List) message.obj;
            if (list != null) {
                activity.videoListAdapter.setImages(list);
                activity.videoListAdapter.notifyDataSetChanged();
            }
        } else if (message.what == 83) {
            activity.barInfo(null);
        } else if (message.what == 20) {
            // Message 20 reconnects, then reloads the gifts.
            activity.reconnect();
            activity.loadGiftsAsync(true);
        }
    }
}
