/*
 * Connects pull-to-refresh and load-more on the dyn list to TabYanYiFm3.loadDynPage, passing 1 for
 * a refresh and 2 for the next page.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class TabYanYiXListAccessListener implements XListView.IXListViewListener {
	final TabYanYiFm3 fragment;

	TabYanYiXListAccessListener(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@Override
	public final void onRefresh() {
		this.fragment.loadDynPage(1);
	}

	@Override
	public final void onLoadMore() {
    	this.fragment.loadDynPage(2);
	}

}
