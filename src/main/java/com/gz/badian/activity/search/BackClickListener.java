/*
 * Click listener for the back button that goes through onBackPressed, so any chosen city is
 * returned as the result.
 */
package com.gz.badian.activity.search;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final ActivityAddFriends activity;

	BackClickListener(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
