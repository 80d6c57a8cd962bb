/*
 * Sends one applause from the current user to the user id held in barDesc. Only on code "1000"
 * does it send a groupchat message carrying a "zan" extension to roomJid through the activity's
 * chat, then post empty message 65. Any exception, including one from the send, is swallowed
 * without notice.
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

//发送掌声
final class SendApplauseRunnable implements Runnable {
	
	final YanYiBarActivity activity;

	SendApplauseRunnable(YanYiBarActivity activity) {
		this.activity = activity;
	}

public final void run() {
	try{
		String url = Constant.sendApplauseUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fromuserid", UserUtil.currentUser.getUserId());
		params.put("touserid",activity.barDesc);
		  
		String str = CommonUtil.postWithSign(url, params);
		boolean success = false;
		if(str!=null&&!"".equals(str)) {
			 JSONObject json = new JSONObject(str);
			 String code = json.getString("code");
			 if("1000".equals(code)) {
				 success = true;
			 }
		}
		if(success) {
			//赠送一个掌声消息
			org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message();
			msg.setTo(activity.roomJid);
			msg.setType(Message.Type.groupchat);
			msg.setBody("赠送了,1,个掌声"); // 掌声行按 MultiMsgAdapter 的「文字,数量,单位」显示
			// The "zan" extension carries the same text as the body.
			MessageExtension me_ = new MessageExtension("zan", "赠送了,1,个掌声");
			msg.addExtension(me_);
			activity.chat.sendMessage(msg);
			activity.handler.sendEmptyMessage(65);
		}
	}catch(Exception e) {
		
	}
}

}
