/*
 * Back button for the name editor: hides the soft keyboard tied to nameEdit's window, then leaves
 * through the normal back handling.
 */
package com.gz.badian.activity;

import android.view.View;

/**
 *  返回
 */
final class BackClickListener implements View.OnClickListener {
	final MoreUserInfoUpdNameActivity activity;
	
	BackClickListener(MoreUserInfoUpdNameActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
		activity.onBackPressed();
	}
}
