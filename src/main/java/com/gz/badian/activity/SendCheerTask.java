/*
 * Background job that records one applause from the current user to currentMcId through the signed
 * server call. When the reply's code is "1000", it announces the applause in the room as a
 * groupchat message carrying a "zan" extension, then posts code 30 to mainHandler. If the XMPP
 * connection is null or has no user, it broadcasts com.gz.badian.xmppclose and returns without
 * posting 30. A send that throws broadcasts the same intent but still posts 30.
 */
package com.gz.badian.activity;

import android.content.Intent;

import com.gz.badian.chat.MessageExtension;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

final class SendCheerTask implements Runnable {

    SendCheerTask(YanYiBaDianActivity parent) {
        activity = parent;
    }

    @Override
    public final void run() {
        // A null currentUser, bad JSON, a reply code other than "1000" or any other failure
        // outside the inner try ends silently, with no message posted and no broadcast sent.
        try {
            String url = Constant.sendApplauseUrl;
            Map args = new HashMap();
            args.put("fromuserid", UserUtil.currentUser.getUserId());
            args.put("touserid", activity.currentMcId);
            Object jsonResult = CommonUtil.postWithSign(url, args);
            if(jsonResult != null && !"".equals(jsonResult)) {
                JSONObject jsonObj = new JSONObject(((String) (jsonResult)));
                if("1000".equals(jsonObj.getString("code"))) {
                    Message msg = new Message();
                    msg.setTo(activity.roomJid);
                    msg.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
                    String body = "\u9001\u7ED9\u4E86\u9152\u5427,1,\u4E2A\u638C\u58F0";
                    // The second body is used only when mcId is non-null, non-empty and not "0";
                    // the chosen string goes into both the body and the "zan" extension.
                    if(activity.mcId != null && !"0".equals(activity.mcId) && !"".equals(activity.mcId))
                        body = "\u9001\u7ED9\u4E86\u4E3B\u64ADMC,1,\u4E2A\u638C\u58F0";
                    msg.setBody(body);
                    msg.addExtension(new MessageExtension("zan", body));
                    try {
                        // The connection check comes before muc.sendMessage, so with no XMPP user
                        // the room message is never attempted.
                        if(activity.xmppConn == null || activity.xmppConn.getUser() == null || "".equals(activity.xmppConn.getUser())) {
                            Intent it = new Intent("com.gz.badian.xmppclose");
                            activity.sendBroadcast(it);
                            System.err.println((new StringBuilder("fffffffffffff: \u53D1\u9001\u638C\u58F0conn=")).append(activity.xmppConn).toString());
                            return;
                        }
                        activity.muc.sendMessage(msg);
                        // awaitingEcho, set by NetChangeReceiver3, is used up by the first
                        // successful send after a network change; that send schedules code 3 on
                        // mainHandler in 10 s, and later sends do not until the flag is set again.
                        if(activity.awaitingEcho) {
                            activity.awaitingEcho = false;
                            System.err.println("fffffffffffff:10秒未收到掌声，重连xmpp");
                            activity.mainHandler.sendEmptyMessageDelayed(3, 10000L);
                        }
                    } catch (Exception e) {
                        Intent it = new Intent("com.gz.badian.xmppclose");
                        activity.sendBroadcast(it);
                    }
                    activity.mainHandler.sendEmptyMessage(30);
                }
            }
        } catch (Exception e) { }
    }

    final YanYiBaDianActivity activity;
}
