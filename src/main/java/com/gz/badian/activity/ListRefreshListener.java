/*
 * Connects XListView gestures to loadGuestPage, passing mode 1 for pull-to-refresh and mode 2 for
 * load-more.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

// 房间更多人列表刷新
final class ListRefreshListener implements XListView.IXListViewListener {
	
	final YanYiBaDian1Activity activity;
	ListRefreshListener(YanYiBaDian1Activity activity) {this.activity = activity;}
	
	@Override public final void onRefresh() {YanYiBaDian1Activity.loadGuestPage(activity, 1);}
	@Override public final void onLoadMore() {YanYiBaDian1Activity.loadGuestPage(activity, 2);}
}
