/*
 * The first time the search box gains focus, it hides the section title, the city list and the
 * side bar; later focus changes do nothing.
 */
package com.gz.badian.activity.search;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
	final ActivityAddFriends activity;

	SearchFocusListener(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		System.err.println("ffffffffffffffffff::" + hasFocus);
		if (hasFocus) {
			if (activity.initialized) {
				activity.initialized = false;
				activity.titleLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.GONE);
				activity.sideBar.setVisibility(View.GONE);
			}
		}
	}
}
