package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class RoomUserRefreshListener implements XListView.a {
	
	final RoomUserActivity activity;

	RoomUserRefreshListener(RoomUserActivity roomUserActivity) {
		activity = roomUserActivity;
	}

	public final void a() {
		activity.loadPage(1);
	}

	public final void b() {
		activity.loadPage(2);
	}
}
