/*
 * Receives HomeTabAdapter's extra checked-change callbacks and only prints the checked id to
 * standard output.
 */
package com.gz.badian.activity;

import com.gz.badian.adapter.HomeTabAdapter;

final class HomeTabExtraCheckedListener extends
		HomeTabAdapter.OnRgsExtraCheckedChangedListener {

	HomeTabExtraCheckedListener(HomeTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(int checkedId) {
		System.out.println("hhhhhhhhhhhhExtra---- " + checkedId + " checked!!! ");
	}

	final HomeTabActivity activity;
}
