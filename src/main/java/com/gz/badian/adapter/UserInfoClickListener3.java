/*
 * On click, opens UserInfoActivity for the user of the Dyn stored under "dyn" in the adapter's
 * dynData; a missing map or entry makes the click do nothing.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.bean.Dyn;
import com.gz.badian.bean.User;

final class UserInfoClickListener3 implements View.OnClickListener {
	final DynListAdapter adapter;
	
	UserInfoClickListener3(DynListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		if (adapter.dynData != null && adapter.dynData.get("dyn") != null) {
			Dyn dyn = (Dyn) adapter.dynData.get("dyn");
			User dynUser = dyn.getUser();
			Intent intent = new Intent(adapter.context, UserInfoActivity.class);
			intent.putExtra("queryid", dynUser.getUserId());
			// NEW_TASK is required for startActivity when adapter.context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		}
	}
}
