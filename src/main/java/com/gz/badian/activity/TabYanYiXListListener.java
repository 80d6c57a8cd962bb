/*
 * Connects pull-to-refresh and load-more on the guest list to loadGuestPage, passing 1 to refresh
 * and 2 for the next page.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class TabYanYiXListListener implements XListView.IXListViewListener {
	final TabYanYiFm3 fragment;

	TabYanYiXListListener(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@Override
	public final void onRefresh() {
		this.fragment.loadGuestPage(1);
	}

	@Override
	public final void onLoadMore() {
		this.fragment.loadGuestPage(2);
	}

}
