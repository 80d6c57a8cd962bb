/*
 * Preference-screen version of the swipe-back activity, with the same two-step order: the helper
 * sets up the layer in onCreate and attaches it in onPostCreate, after onCreate has run.
 */
package com.gz.badian.swipebacklayout.lib.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity {
    private SwipeBackHelper helper;

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // A null from the normal lookup is retried inside the swipe layer, but only once onCreate
        // has created the helper.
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
