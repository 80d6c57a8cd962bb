/*
 * Opens UserInfoActivity for MsgHistoryAdapter's peer. adapter.peerId is read at click time, so
 * every incoming avatar opens the same profile.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;

final class PeerClickListener implements View.OnClickListener {
	final MsgHistoryAdapter adapter;
	
	PeerClickListener(MsgHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserInfoActivity.class);
		intent.putExtra("queryid", adapter.peerId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
