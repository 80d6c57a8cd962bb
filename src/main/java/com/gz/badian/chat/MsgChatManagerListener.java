/*
 * Attaches a new ChatMessageReceiver to every created Smack chat and holds the state those
 * receivers share. Screens set the static handlers and the open-chat name. Receivers use msgDb,
 * dateFormat and prefs, which only the two-argument constructor sets. That constructor also
 * restores unread, gift and like badges and starts a server sync.
 */
package com.gz.badian.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.util.UserUtil;

import java.text.SimpleDateFormat;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

/**
 * # 微聊监听器, 主要实现新创建一个微聊对象时, 添加一个消息监听器
 * <p>
 * 监听的消息类型:<br>
 * 1. 礼物<br>
 * 2. 加好友<br>
 * 3. 赞<br>
 * 4. 回复<br>
 * 5. 一般消息<br>
 * 6. 系统消息<br>
 */
public class MsgChatManagerListener implements ChatManagerListener {
    /**
     * 创建监听器的上下文
     */
    private Context context;

    /**
     * 微聊数据库
     */
    BadianDbHelper msgDb;

    /**
     * 微聊消息发送的时间格式
     */
    SimpleDateFormat dateFormat;

    /**
     * 当前应用程序的数据缓存
     */
    SharedPreferences prefs;

    /**
     * 决定收到的消息保存的类型: true 为 "1", false 为 "2"
     */
    public static boolean inForeground;

    /**
     * 是否收到礼物, 用于显示提示信息
     */
    public static boolean hasGift;

    /**
     * # 接收到微聊消息显示提示信息
     */
    Handler notifyHandler = new ChatNotifyHandler(this);

    /**
     * Compared with the decoded sender name; null or empty means no chat is open.
     */
    public static String currentChatUser;
    /**
     * Each static handler may be null and is checked before every use.
     */
    public static Handler currentChatHandler;
    public static Handler msgNoticeHandler;
    public static Handler socialHandler;
    public static Handler chatMsgHandler;
    public static Handler listHandler;

    public MsgChatManagerListener() {
    }

    /**
     * 第一次创建一个微聊对象, 初始化
     *
     * @param context     上下文
     * @param loginUserId 登录用户ID
     */
    public MsgChatManagerListener(Context context, String loginUserId) {
        this.context = context;
        msgDb = BadianDbHelper.getInstance(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inForeground = false;
        hasGift = false;

        // 创建微聊时 获取未读消息
        Cursor c = msgDb.querySumMsgCount(loginUserId);
        if (c.moveToFirst()) {
            if (c.getLong(0) > 0L) {
                notifyHandler.sendEmptyMessage(1);
            }
        }
        c.close();
        prefs = context.getSharedPreferences("user", 0);
        String gift = "gift" + loginUserId;
        // ChatMessageReceiver writes '1' here when a gift arrives.
        String gitfs = prefs.getString(gift, "0");
        if ("1".equals(gitfs)) {
            hasGift = true;
            notifyHandler.sendEmptyMessage(2);
        }
        if (UserUtil.currentUser != null) {
            Thread t = new Thread(new ChatUnreadSyncTask(this));// 点赞和聊天消息回复
            t.start();
        }

        // 获取当前用户是否有赞或者系统消息
        if (UserUtil.currentUser != null) {
            String userId = UserUtil.currentUser.getUserId();
            // A like or reply counter left by receivers; a non-numeric value is ignored.
            String num = prefs.getString("zanAndMsg_count" + userId, "0");
            try {
                int n = Integer.parseInt(num);
                if (n > 0) {
                    notifyHandler.sendEmptyMessage(1);
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * 新建一个微聊的连接, 然后将消息监听器添加到该微聊对象中
     *
     * @param chat 微聊的一个连接
     */
    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // Each chat gets its own receiver, all sharing this listener's state.
        chat.addMessageListener(new ChatMessageReceiver(this));
    }
}
