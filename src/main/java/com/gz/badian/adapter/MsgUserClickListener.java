/*
 * Opens UserInfoActivity for the sender named in a type "3" message of MultiMsgAdapter, passing
 * getFromId() as "queryid". FLAG_ACTIVITY_NEW_TASK is needed because the adapter's context need
 * not be an Activity.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.bean.Msg;

final class MsgUserClickListener implements View.OnClickListener {
	final MultiMsgAdapter adapter;
	
	private final Msg msg;
	
	MsgUserClickListener(MultiMsgAdapter adapter, Msg msg) {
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
