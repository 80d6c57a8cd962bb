/*
 * Maps the list's pull gestures to activity.loadPage, passing 1 for refresh and 2 for load more.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class RoomDynRefreshListener implements XListView.IXListViewListener {
	final RoomDynActivity activity;

	RoomDynRefreshListener(RoomDynActivity roomDynActivity) {
		activity = roomDynActivity;
	}

	public final void onRefresh() {
		activity.loadPage(1);
	}

	public final void onLoadMore() {
		activity.loadPage(2);
	}
}
