/*
 * Tapping a history entry copies it into the search box, moves the cursor to its end and starts a
 * fresh search from page 1.
 */
package com.gz.badian.activity.search;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final BarNameSearchActivity activity;

	SearchItemClickListener(BarNameSearchActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pos = position;

		// ArrayAdapter.getItem reads the currently filtered items, so the position matches the
		// visible row.
		activity.searchText.setText(activity.historyAdapter.getItem(pos));
		activity.searchText.setSelection(activity.historyAdapter.getItem(pos).length());
		
		activity.loadBars(1);
	}
}
