/*
 * Maps XListView gestures to DynMsgActivity.loadComments. Pull-to-refresh passes 1 and load-more
 * passes 2, and the activity decides what each value fetches.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class DynMsgRefreshListener implements XListView.IXListViewListener {

	DynMsgRefreshListener(DynMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadComments(1);
	}

	@Override
	public final void onLoadMore() {
		activity.loadComments(2);
	}

	final DynMsgActivity activity;
}
