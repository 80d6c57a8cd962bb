package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class DynMsgRefreshListener implements XListView.a {

	DynMsgRefreshListener(DynMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.loadComments(1);
	}

	@Override
	public final void b() {
		activity.loadComments(2);
	}

	final DynMsgActivity activity;
}
