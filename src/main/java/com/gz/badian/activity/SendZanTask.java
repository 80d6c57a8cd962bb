/*
 * Sends one applause from the current user to activity.targetMcId through
 * Constant.sendApplauseUrl. When the server answers "1000", it announces the applause to the room
 * as a groupchat XMPP message with a "zan" MessageExtension. If the connection is missing or
 * reports no user, or the send throws, it broadcasts "com.gz.badian.xmppclose" instead. Message 30
 * goes to mainHandler after a send attempt that did not return early.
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

final class SendZanTask implements Runnable {
	
	SendZanTask(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}

	@Override
	public final void run() {
		try {
			String url = Constant.sendApplauseUrl;
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("fromuserid", UserUtil.currentUser.getUserId());
			param.put("touserid", activity.targetMcId);
			String resultJson = CommonUtil.postWithSign(url, param);
			if(resultJson != null && (!"".equals(resultJson))){
				JSONObject resultObj = new JSONObject(resultJson);
				if("1000".equals(resultObj.getString("code"))){
					Message msg = new Message();
                    msg.setTo(activity.roomJid);
                    msg.setType(Message.Type.groupchat);
                    String toZombeer = "送给了酒吧,1,个掌声";
                    // Switches to the second body text when mcId is non-null, non-empty and not
                    // "0"; otherwise the first text is kept.
                    if((activity.mcId!=null&&!"0".equals(activity.mcId)&&!"".equals(activity.mcId))){
                    	toZombeer ="送给了主播MC,1,个掌声";
                    }
                    msg.setBody(toZombeer);
                    msg.addExtension(new MessageExtension("zan", toZombeer));
                    try{
                    	// Returning here skips both the room send and message 30.
                    	if(activity.xmppConn == null || activity.xmppConn.getUser() == null || "".equals(activity.xmppConn.getUser())){
                    		Intent in = new Intent("com.gz.badian.xmppclose");
            				activity.sendBroadcast(in);
            				System.err.println("fffffffffffff: 发送掌声conn="+activity.xmppConn);
                    		return;
                    	}
                    	activity.roomChat.sendMessage(msg);
                    	// The first send after NetChangeReceiver5 sets awaitingReply clears the
                    	// flag and schedules message 3 on mainHandler after 10000 ms.
                    	if(activity.awaitingReply){
        	            	activity.awaitingReply = false;
        	            	System.err.println("fffffffffffff:10秒未收到掌声，重连xmpp");
        	            	activity.mainHandler.sendEmptyMessageDelayed(3, 10000L);
        	            }
                    }catch(Exception e){
                    	Intent in = new Intent("com.gz.badian.xmppclose");
        				activity.sendBroadcast(in);
                    }
                    activity.mainHandler.sendEmptyMessage(30);
				}
			}
		}catch(Exception e){
			
		}
	}
	
	final YanYiMcActivity activity;
}
