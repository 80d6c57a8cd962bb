/*
 * Maps the list's pull gestures to activity.loadPage, passing 1 for refresh and 2 for load more.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class RoomUserRefreshListener implements XListView.IXListViewListener {
	
	final RoomUserActivity activity;

	RoomUserRefreshListener(RoomUserActivity roomUserActivity) {
		activity = roomUserActivity;
	}

	public final void onRefresh() {
		activity.loadPage(1);
	}

	public final void onLoadMore() {
		activity.loadPage(2);
	}
}
