/*
 * Opens UserInfoActivity for the user tapped in the list, passing that user's id to the new
 * screen.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.bean.User;

/**
 * 点击用户进入个人中心
 */
final class UserItemClickListener2 implements AdapterView.OnItemClickListener{
	final YanYiBaDian2Activity activity;
	
	UserItemClickListener2(YanYiBaDian2Activity act){
		activity = act;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item at the tapped position is cast to User, so userAdapter must hold User
		// objects.
		User u = (User)activity.userAdapter.getItem(position);
		Intent intent = new Intent(activity, UserInfoActivity.class);
		// The user id is passed as "queryid".
		intent.putExtra("queryid", u.getUserId());
		activity.startActivity(intent);
	}
}
