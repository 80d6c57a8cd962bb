/*
 * Opens UserInfoActivity for the sender of a gift message in MultiMsgAdapter, passing getFromId()
 * as "queryid". FLAG_ACTIVITY_NEW_TASK is added because the adapter's stored context need not be
 * an Activity.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.bean.Msg;

final class MsgGiftClickListener implements View.OnClickListener {
	final MultiMsgAdapter adapter;
	
	private final Msg msg;
	
	MsgGiftClickListener(MultiMsgAdapter adapter, Msg msg) {
		this.adapter = adapter;
		this.msg = msg;
	}
	
	public final void onClick(View v) {
		String user = msg.getFromId();
		Intent intent = new Intent(adapter.context, UserInfoActivity.class);
		intent.putExtra("queryid", user);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
