/*
 * Activity base that wraps its content in a swipe-back layer. onCreate builds the layer through a
 * helper and onPostCreate attaches it. View lookups fall back to the layer's own views.
 */
package com.gz.badian.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class SwipeBackActivity extends FragmentActivity  {
	private SwipeBackHelper helper;

	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		// Searches the swipe layer only when the normal lookup finds nothing and onCreate has
		// already created the helper; otherwise the normal result, possibly null, is returned.
		return view == null && helper != null ? helper.findSwipeViewById(id) : view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new SwipeBackHelper(this);
		helper.setupSwipeLayer();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.attachSwipeLayer();
	}
}
