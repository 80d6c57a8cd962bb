/*
 * Runs on a background thread to ask the server for the current user's active count. If the JSON
 * info field parses above zero, it shows both badges. Empty responses and any error are silently
 * dropped.
 */
package com.gz.badian.chat;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ChatUnreadSyncTask implements Runnable {

    final MsgChatManagerListener msgChatManagerListener;

    ChatUnreadSyncTask(MsgChatManagerListener msgChatManagerListener) {
        this.msgChatManagerListener = msgChatManagerListener;
    }

    @Override
    public final void run() {
        String url = Constant.activeCountUrl;

        Map<String, Object> params = new HashMap<>();
        // Needs a logged-in user, which the starting constructor checks first.
        params.put("userid", UserUtil.currentUser.getUserId());
        String responseText = CommonUtil.postWithSign(url, params);
        if (responseText == null || "".equals(responseText)) {
            return;
        }
        try {
            JSONObject ac = new JSONObject(responseText);
            String info = ac.getString("info");
            int infoCount = Integer.parseInt(info);
            if (infoCount > 0) {
                // notifyHandler is bound to its creating thread, so the badges change there, not
                // on this worker.
                msgChatManagerListener.notifyHandler.sendEmptyMessage(1);
                msgChatManagerListener.notifyHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
        }
    }
}
