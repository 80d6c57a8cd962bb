/*
 * Takes message code 1 carrying a Msg in obj and adds that message to the activity through
 * addUserMessage with false. Other codes are ignored.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.bean.Msg;

final class MsgHandler3 extends Handler {
	MsgHandler3(YanYiMcActivity yanYiMcActivity) {
		super();
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
        if(message.what == 1) {
            Msg msg = (Msg)message.obj;
            activity.addUserMessage(msg, false);
        }
	}
	
	final YanYiMcActivity activity;
}
