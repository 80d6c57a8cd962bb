/*
 * Records the id and name of the tapped city from the adapter's row and finishes the screen
 * through onBackPressed, which returns them to the caller.
 */
package com.gz.badian.activity.search;

import android.view.View;
import android.widget.AdapterView;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityAddFriends activity;

	FriendItemClickListener(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		activity.cityId = ((GroupMemberBean) activity.adapter.getItem(position)).getId();
		activity.cityName = ((GroupMemberBean) activity.adapter.getItem(position)).getName();
		activity.onBackPressed();
	}
}
