/*
 * Shows home-screen badges on the handler's thread: what 1 reveals alertImage, what 2 reveals
 * alertImage2. Other codes and null views are ignored, and no badge is ever hidden here.
 */
package com.gz.badian.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gz.badian.activity.HomeTabActivity;

/**
 * 微聊事件的通知处理器
 */
final class ChatNotifyHandler extends Handler {

    final MsgChatManagerListener msgChatManagerListener;

    ChatNotifyHandler(MsgChatManagerListener msgChatManagerListener) {
        this.msgChatManagerListener = msgChatManagerListener;
    }

    // 收到微聊消息后的提示显示
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (HomeTabActivity.alertImage != null) {
                HomeTabActivity.alertImage.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 2) {
            if (HomeTabActivity.alertImage2 != null) {
                HomeTabActivity.alertImage2.setVisibility(View.VISIBLE);
            }
        }
    }
}
