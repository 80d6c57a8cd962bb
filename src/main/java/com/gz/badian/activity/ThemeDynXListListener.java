package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class ThemeDynXListListener implements XListView.a {
	final ThemeDynActivity activity;

	ThemeDynXListListener(ThemeDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		this.activity.loadPage(1);
	}

	@Override
	public final void b() {
		this.activity.loadPage(2);
	}

}
