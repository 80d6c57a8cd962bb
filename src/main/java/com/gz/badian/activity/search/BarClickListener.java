/*
 * Opens the detail screen for a tapped bar in the search results, passing its id under "id". The
 * Bar is read from the row view's tag under R.string.tag, so each row must carry that tag.
 */
package com.gz.badian.activity.search;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.activity.YanYiBaDian2Activity;
import com.gz.badian.bean.Bar;
import com.huewu.pla.lib.internal.PLA_AdapterView;

final class BarClickListener implements PLA_AdapterView.OnItemClickListener {
	final BarNameSearchActivity activity;

	BarClickListener(BarNameSearchActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(View view, int position) {
		Bar bar = (Bar) view.getTag(R.string.tag);
		Intent intent = new Intent(activity, YanYiBaDian2Activity.class);
		intent.putExtra("id", bar.getId());

		activity.startActivity(intent);
	}
}
