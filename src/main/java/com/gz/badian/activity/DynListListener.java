/*
 * Maps the XListView gestures to loadPage, passing 1 on pull-to-refresh and 2 on load-more.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class DynListListener implements XListView.IXListViewListener {
	final UserInfoDynActivity	activity;

	DynListListener(final UserInfoDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(1);
	}

	@Override
	public void onLoadMore() {
		activity.loadPage(2);
	}
}
