package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class DynListListener implements XListView.a {
	final UserInfoDynActivity	activity;

	DynListListener(final UserInfoDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.loadPage(1);
	}

	@Override
	public void b() {
		activity.loadPage(2);
	}
}
