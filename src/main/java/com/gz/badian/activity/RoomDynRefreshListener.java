package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class RoomDynRefreshListener implements XListView.a {
	final RoomDynActivity activity;

	RoomDynRefreshListener(RoomDynActivity roomDynActivity) {
		activity = roomDynActivity;
	}

	public final void a() {
		activity.loadPage(1);
	}

	public final void b() {
		activity.loadPage(2);
	}
}
