/*
 * Handles each incoming chat message. It drops error messages and senders whose id is neither
 * numeric nor a system id, decodes the names, and reads five marker extensions whose namespaces
 * carry values. A frozen marker clears the logged-in user. Like and reply markers only update
 * counters in preferences. Every other message is stored, updates its recent-conversation row, and
 * raises badges or refreshes screens through the owning listener's shared handlers.
 */
package com.gz.badian.chat;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.gz.badian.bean.Msg;
import com.gz.badian.util.UserUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DelayInformation;

final class ChatMessageReceiver implements MessageListener {

    /**
     * Supplies the database, preferences, date format and notifyHandler that every receiver built
     * by this listener shares.
     */
    final MsgChatManagerListener msgChatManagerListener;

    ChatMessageReceiver(MsgChatManagerListener msgChatManagerListener) {
        this.msgChatManagerListener = msgChatManagerListener;
    }

    // 收到一条微聊消息
    @Override
    public final void processMessage(Chat chat, Message message) {
        // Error replies are dropped before any storage or notification.
        if (message.getType() == Message.Type.error) return;
        Date addTime;
        // A delay extension marks a message delivered late, so its stamp replaces the local
        // receive time.
        DelayInformation inf = (DelayInformation) message.getExtension("x",
                "jabber:x:delay");
        if (inf != null) {
            addTime = inf.getStamp();
        } else {
            addTime = new Date();
        }
        System.out.println("fffffffffffffffffffffff" + message.toXML());
        String fromUser = message.getFrom();
        String toUser = message.getTo();
        // The id is the part before the first '@', so '123@host/Tom' gives '123'; a JID with no
        // '@' is kept whole.
        String from = fromUser.split("@")[0];
        String fromName = "";
        String to = toUser.split("@")[0];
        String toName = "";

        // Every id starting with adminsysmsg becomes one system sender with a fixed name, and the
        // numeric check is skipped.
        if (from != null && from.startsWith("adminsysmsg")) {
            from = "adminsysmsg";
            fromName = "吧妹";
        } else {
            try {
                Integer.parseInt(from);
            } catch (NumberFormatException ex) {
                // 发送者ID不是数字时忽略该消息
                return;
            }
            // The name is the text after the first '/', so '123@host/Tom' gives 'Tom'; with no
            // '/', indexOf returns -1 and substring(0) keeps the whole JID.
            int index = fromUser.indexOf("/");
            fromName = fromUser.substring(index + 1);
        }

        try {
            // Names arrive URL-encoded, so '+' becomes a space. The fixed system name has no
            // escapes and passes through unchanged.
            fromName = URLDecoder.decode(fromName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int index = toUser.indexOf("/");
        toName = toUser.substring(index + 1);
        try {
            toName = URLDecoder.decode(toName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String msgStr = message.getBody();
        String addTimeStr = msgChatManagerListener.dateFormat.format(addTime);

        String fromType = "";
        // The static foreground flag becomes the save type of ordinary messages.
        if (MsgChatManagerListener.inForeground) {
            fromType = "1";
        } else {
            fromType = "2";
        }

        // This is true only when a chat is open for exactly this decoded sender name. It later
        // zeroes the unread count and sends the refresh to the open chat instead of the badges.
        boolean currentChat;// 是否与当前微聊用户一致
        if (MsgChatManagerListener.currentChatUser != null
                && fromName.equals(MsgChatManagerListener.currentChatUser)
                && !"".equals(MsgChatManagerListener.currentChatUser)) {
            currentChat = true;
        } else {
            currentChat = false;
        }

        Collection extensions;// 消息扩展

        // 收到礼物要设置的值
        extensions = message.getExtensions();
        String v1 = null;

        // Each scan keeps the namespace of the first extension with the given element name, and
        // null means the marker is absent. Scans are independent, so one message can carry several
        // markers.
        for (Iterator i = extensions.iterator(); i.hasNext();) {
            PacketExtension p = (PacketExtension) i.next();
            if ("sendGift".equals(p.getElementName())) {
                v1 = p.getNamespace();
                break;
            }
        }

        // 加好友要设置的值
        extensions = message.getExtensions();
        String v2 = null;

        for (Iterator i = extensions.iterator(); i.hasNext();) {
            PacketExtension p = (PacketExtension) i.next();
            if ("addFriend".equals(p.getElementName())) {
                v2 = p.getNamespace();
                break;
            }
        }

        // 冻结要设置的值
        extensions = message.getExtensions();
        String v3 = null;

        for (Iterator i = extensions.iterator(); i.hasNext();) {
            PacketExtension p = (PacketExtension) i.next();
            if ("chatSign".equals(p.getElementName())) {
                v3 = p.getNamespace();
                break;
            }
        }

        // 赞设置的值
        extensions = message.getExtensions();
        String v4 = null;

        for (Iterator i = extensions.iterator(); i.hasNext();) {
            PacketExtension p = (PacketExtension) i.next();
            if ("zan".equals(p.getElementName())) {
                v4 = p.getNamespace();
                break;
            }
        }

        // 回复要设置的值
        extensions = message.getExtensions();
        String v5 = null;

        for (Iterator i = extensions.iterator(); i.hasNext();) {
            PacketExtension p = (PacketExtension) i.next();
            if ("huif".equals(p.getElementName())) {
                v5 = p.getNamespace();
                break;
            }
        }

        // A frozen chatSign logs the user out locally and stores nothing. Other chatSign values
        // are ignored.
        if (v3 != null && "frozen".equals(v3)) {
            UserUtil.currentUser = null;
        } else {
            // Likes and replies never reach the message database; they only touch per-recipient
            // preference keys.
            if (v4 != null || v5 != null) {
                // 有赞和回复
                try {
                    msgChatManagerListener.notifyHandler
                            .sendEmptyMessage(1);
                    String type = "1";
                    if (v4 != null) {
                        type = "0";
                    }

                    // Keys end with the recipient id, and a stored '4' becomes '5'. A non-numeric
                    // value throws, so the empty catch skips the update after badge 1 was already
                    // sent. When both markers are present, the type is '0'.
                    int n = Integer.parseInt(msgChatManagerListener.prefs.getString(
                            "zanAndMsg_count" + to, "0")) + 1;
                    String num = String.valueOf(n);
                    SharedPreferences.Editor editor = msgChatManagerListener.prefs
                            .edit();
                    editor.putString("zanAndMsg_count" + to, num);
                    editor.putString("zanAndMsg_type" + to, type);
                    editor.putString("zanAndMsg_content" + to, fromName);
                    editor.commit();

                    if (MsgChatManagerListener.msgNoticeHandler != null) {
                        MsgChatManagerListener.msgNoticeHandler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                }
            } else {
                // 其他消息类

                String msgSavetp = "";

                String msgTableShow = "";

                // Gifts get save type '3', and their preview is the body up to the first comma, so
                // 'rose,3' shows 'rose'. A body with no comma, or one at index 0, shows whole.
                if (v1 != null) {
                    msgSavetp = "3";
                    if (msgStr.indexOf(",") > 0) {
                        msgTableShow = msgStr.substring(0, msgStr
                                .indexOf(","));
                    } else {
                        msgTableShow = msgStr;
                    }
                } else {
                    msgSavetp = fromType;
                    msgTableShow = msgStr;
                }

                // Values go in as follows: save type via setTime, sender id via setSender, sender
                // name via setReceiver, recipient id via setUrl, recipient name via setStatus,
                // body via setType, time via setExtra.
                Msg msg = new Msg();
                msg.setTime(msgSavetp);
                msg.setSender(from);
                msg.setReceiver(fromName);
                msg.setUrl(to);
                msg.setStatus(toName);
                msg.setType(msgStr);
                msg.setExtra(addTimeStr);
                msgChatManagerListener.msgDb.insertMsg(msg);

                // 最近
                Cursor cr = msgChatManagerListener.msgDb.queryTempMsg(to,
                        from);
                // Rows are keyed by recipient and sender ids. A new pair starts at '1'; an
                // existing count '2' becomes '3', or 0 if this sender's chat is open.
                if (cr.getCount() == 0) {
                    msgChatManagerListener.msgDb.insertMsgTemp(to, fromUser,
                            from, fromName, msgTableShow, "1", addTimeStr);
                } else {
                    cr.moveToPosition(0);
                    String s = cr.getString(cr.getColumnIndex("msgcount"));
                    long count = Long.parseLong(s);
                    count++;
                    if (currentChat) {
                        count = 0;
                    }
                    msgChatManagerListener.msgDb.updateTempMsg(to, fromUser, from, fromName,
                            msgTableShow, String.valueOf(count), addTimeStr);
                }
                cr.close();

                // A gift writes '1' under 'gift' plus the recipient id. The listener's constructor
                // reads this at the next start to restore badge 2.
                if (v1 != null) {
                    // 送礼物
                    MsgChatManagerListener.hasGift = true;
                    msgChatManagerListener.notifyHandler.sendEmptyMessage(2);
                    if (MsgChatManagerListener.socialHandler != null) {
                        MsgChatManagerListener.socialHandler.sendEmptyMessage(11);
                    }
                    String gift = "gift" + to;
                    String gitfs = msgChatManagerListener.prefs.getString(gift, "");
                    if (!"".equals(gitfs)) {
                        gitfs = gitfs + "," + to;
                    }
                    SharedPreferences.Editor editor = msgChatManagerListener.prefs.edit();
                    editor.putString(gift, "1");
                    editor.commit();
                } else {
                    // Add-friend notifies only when no gift marker is present.
                    if (v2 != null) {
                        // 加好友
                        msgChatManagerListener.notifyHandler
                                .sendEmptyMessage(2);
                        if (MsgChatManagerListener.socialHandler != null) {
                            MsgChatManagerListener.socialHandler
                                    .sendEmptyMessage(12);
                        }
                    }
                }

                // Only one path runs. Either the open chat gets code 11, or the badge is shown,
                // the notice screen is told only if no chat is open, and the chat handler receives
                // the stored Msg as obj.
                if (currentChat) {
                    // 是当前微聊用户
                    if (MsgChatManagerListener.currentChatHandler != null) {
                        MsgChatManagerListener.currentChatHandler.sendEmptyMessage(11);
                    }
                } else {
                    msgChatManagerListener.notifyHandler.sendEmptyMessage(1);
                    if (MsgChatManagerListener.currentChatUser == null || "".equals(MsgChatManagerListener.currentChatUser)) {
                        if (MsgChatManagerListener.msgNoticeHandler != null) {
                            MsgChatManagerListener.msgNoticeHandler.sendEmptyMessage(11);
                        }
                    }
                    if (MsgChatManagerListener.chatMsgHandler != null) {
                        android.os.Message msgObj = MsgChatManagerListener.chatMsgHandler
                                .obtainMessage(1, msg);
                        MsgChatManagerListener.chatMsgHandler.sendMessage(msgObj);
                    }

                    if (MsgChatManagerListener.listHandler != null) {
                        MsgChatManagerListener.listHandler.sendEmptyMessage(11);
                    }
                }

            }
        }
    }
}
