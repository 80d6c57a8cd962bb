/*
 * Owns an activity's swipe layer. setupSwipeLayer clears the window backgrounds, inflates the
 * layout and registers the callback. attachSwipeLayer hands that layout to the activity and resets
 * translucency, so it needs setupSwipeLayer to have run first.
 */
package com.gz.badian.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.swipebacklayout.lib.SwipeBackLayout;
import com.gz.badian.swipebacklayout.lib.SwipeBackUtil;

public final class SwipeBackHelper {
	Activity activity;
	private SwipeBackLayout swipeLayout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	public final View findSwipeViewById(int id) {
		// Returns null until setupSwipeLayer has inflated the layout.
		return swipeLayout != null ? swipeLayout.findViewById(id) : null;
	}

	public final void setupSwipeLayer() {
		// A transparent window background plus no decor background means nothing opaque is drawn
		// behind the swipe layer.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);

		LayoutInflater inflater = LayoutInflater.from(activity);
		swipeLayout = (SwipeBackLayout) inflater.inflate(R.layout.swipeback_layout, null);
		// The callback gets this helper so it can reach the activity field when it toggles
		// translucency.
		swipeLayout.setSwipeListener(new SwipeBackCallback(this));
	}

	public final void attachSwipeLayer() {
		swipeLayout.attachToActivity(activity);
		SwipeBackUtil.clearTranslucentState(activity);
	}
}
