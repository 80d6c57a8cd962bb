/*
 * Sends a friend request to the viewed user over XMPP after first recording it locally. It stores
 * a Msg through chatDao and a record through saveRecord. It then builds the peer address, takes
 * the shared connection's chat manager, opens a chat and sends a message carrying an addFriend
 * extension. Any exception, including one from the local insert, ends the run quietly and sends
 * nothing to the handler.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.Msg;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.net.URLEncoder;
import java.util.Date;

import org.jivesoftware.smack.packet.Message;

final class UserInfoAddFriendTask implements Runnable {
    final UserInfoActivity activity;

    UserInfoAddFriendTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Message message = new Message();
            message.setBody("我们交个朋友吧");
            MessageExtension extension = new MessageExtension(
                    "addFriend", "我们交个朋友吧");
            message.addExtension(extension);
            // The same formatted time is used for the stored Msg and for the saved record.
            String time = this.activity.dateFormat.format(new Date());
            Msg msg = new Msg();
            // The fields are filled as chatDao stores them: sender and receiver hold the current
            // user's id and nickname, url and status hold the viewed user's id and nickname, and
            // extra holds the time.
            msg.setTime("2");
            msg.setSender(UserUtil.currentUser.getUserId());
            msg.setReceiver(UserUtil.currentUser.getNickname());
            msg.setUrl(this.activity.viewedUser.getUserId());
            msg.setStatus(this.activity.viewedUser.getNickname());
            msg.setType("我们交个朋友吧");
            msg.setExtra(time);
            this.activity.chatDao.insertMsg(msg);
            this.activity.saveRecord("我们交个朋友吧", time);
            // The address is the user id, "@", serverAddress, "/" and the URL-encoded nickname.
            // For example, id 42 with nickname "a b" gives 42@serverAddress/a+b.
            this.activity.chatOwnerName = this.activity.viewedUser.getUserId()
                    + "@" + Constant.serverAddress + "/" + URLEncoder.encode(this.activity.viewedUser.getNickname(), "utf-8");
            this.activity.xmppConnection = XmppConnection.getConnection();
            this.activity.chatManager = this.activity.xmppConnection.getChatManager();
            this.activity.chat = this.activity.chatManager.createChat(this.activity.chatOwnerName, null);
            // Because saving happens before sending, a failed send still leaves the local records.
            this.activity.chat.sendMessage(message);
        } catch (Exception e) {
        }
    }
}
