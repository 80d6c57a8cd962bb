package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class ZanListListener implements XListView.a {
	final UserInfoZanActivity	activity;

	ZanListListener(final UserInfoZanActivity activity) {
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
