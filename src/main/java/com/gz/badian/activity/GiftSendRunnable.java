/*
 * Background task that posts an applause from the current user and, on success, announces it in
 * the group chat room. The target id sent is the activity's barCategory. A successful reply sends
 * a groupchat message, tagged with a "zan" extension, through the activity's chatRoom. It then
 * sends empty message 65 to the main handler. Any exception, including a null currentUser, ends
 * the run silently.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.MessageExtension;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

final class GiftSendRunnable implements Runnable {

    final YanYiBarActivity2 activity;

    GiftSendRunnable(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void run() {
        try {
            String s = Constant.sendApplauseUrl;
            Map<String, Object> hashmap = new HashMap<>();
            // currentUser is dereferenced here, so a null user throws and lands in the catch
            // below.
            hashmap.put("fromuserid", UserUtil.currentUser.getUserId());
            hashmap.put("touserid", activity.barCategory);
            String s2 = CommonUtil.postWithSign(s, hashmap);
            if (s2 != null && !"".equals(s2)) {
                // getString throws if "code" is absent. That goes to the catch, not the else path.
                boolean flag = "1000".equals((new JSONObject(s2)).getString("code"));
                if (flag) {
                    Message message = new Message();
                    message.setTo(activity.roomJid);
                    message.setType(Message.Type.groupchat);
                    String s1 = "赠送了,1,个掌声"; // 掌声行按 MultiMsgAdapter 的「文字,数量,单位」显示
                    message.setBody(s1);
                    // The same text is used both as the body and as the "zan" extension payload.
                    message.addExtension(new MessageExtension("zan", s1));
                    activity.chatRoom.sendMessage(message);
                    // Message 65 is sent only after chatRoom.sendMessage returns without throwing.
                    activity.mainHandler.sendEmptyMessage(65);
                }
            }
        } catch (Exception exception) { }
    }
}
