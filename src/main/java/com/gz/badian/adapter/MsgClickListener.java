/*
 * Opens DynMsgActivity for one post, passing the post id and the author's user id and nickname as
 * the extras id, buserid and busername. The post's user must be non-null, because it is read
 * without a check.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.DynMsgActivity;
import com.gz.badian.bean.Dyn;

/**
 * 点击整条说说：打开评论页
 */
final class MsgClickListener implements View.OnClickListener {
	final DynAdapter owner;
	private final Dyn dyn;

	MsgClickListener(DynAdapter owner, Dyn dyn) {
		this.owner = owner;
		this.dyn = dyn;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(owner.context, DynMsgActivity.class);
		intent.putExtra("id", dyn.getId());
		intent.putExtra("buserid", dyn.getUser().getUserId());
		intent.putExtra("busername", dyn.getUser().getNickname());
		// Needed when the owner's context is not an Activity, since starting an activity from a
		// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
