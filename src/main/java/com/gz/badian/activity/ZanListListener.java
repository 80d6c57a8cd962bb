/*
 * Maps the XListView gestures to loadPage, passing 1 on pull-to-refresh and 2 on load-more.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class ZanListListener implements XListView.IXListViewListener {
	final UserInfoZanActivity	activity;

	ZanListListener(final UserInfoZanActivity activity) {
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
