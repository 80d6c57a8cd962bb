/*
 * Save button of the single-field editor; all checks and the request are left to the activity's
 * submit.
 */
package com.gz.badian.activity;

import android.view.View;

/**
 *  提交修改
 *
 */
final class SaveClickListener implements View.OnClickListener {
	final MoreUserInfoUpdNameActivity activity;
	
	SaveClickListener(MoreUserInfoUpdNameActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.submit();
	}
}
