/*
 * Keeps the history list in step with the search box. Each change filters the history by the typed
 * text, and clearing the box shows the history again and hides the results area.
 */
package com.gz.badian.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final BarNameSearchActivity activity;

	SearchTextWatcher(BarNameSearchActivity activity) {
		this.activity = activity;
	}
	
	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// ArrayAdapter's filter runs asynchronously, so the history list updates after this
		// returns.
		if (activity.historyAdapter != null)
			activity.historyAdapter.getFilter().filter(s);

		if (TextUtils.isEmpty(s)) {
			activity.resultList.setVisibility(View.VISIBLE);
			activity.searchLayout.setVisibility(View.GONE);
		}
	}
}
