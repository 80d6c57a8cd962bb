package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class TabYanYiXListListener implements XListView.a {
	final TabYanYiFm3 fragment;

	TabYanYiXListListener(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@Override
	public final void a() {
		this.fragment.loadGuestPage(1);
	}

	@Override
	public final void b() {
		this.fragment.loadGuestPage(2);
	}

}
