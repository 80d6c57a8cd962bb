/*
 * Connects pull-to-refresh and load-more on the theme's list to loadPage, passing 1 to refresh and
 * 2 for the next page. ThemeDynLoadCallback receives the same type value back.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class ThemeDynXListListener implements XListView.IXListViewListener {
	final ThemeDynActivity activity;

	ThemeDynXListListener(ThemeDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		this.activity.loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		this.activity.loadPage(2);
	}

}
