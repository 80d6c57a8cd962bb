/*
 * Opens YanYiBaDian2Activity for the tapped bar from the fragment's activity. The Bar id, read
 * from the view tag keyed by R.string.tag, goes in the id extra, and one extra intent flag is
 * added.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.Bar;
import com.huewu.pla.lib.internal.PLA_AdapterView;

final class TabBarItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final TabBarFm fragment;

	TabBarItemClickListener(TabBarFm tabBarFm) {
		fragment = tabBarFm;
	}
	
	public final void onItemClick(View paramAnonymousView, int paramAnonymousInt) {
		Bar bar = (Bar) paramAnonymousView.getTag(R.string.tag);
		Intent intent = new Intent(fragment.activity,
				YanYiBaDian2Activity.class);
		intent.putExtra("id", bar.getId());
		intent.addFlags(268435456);
		fragment.activity.startActivity(intent);
	}
}
