/*
 * Click handler that hides the keyboard before calling the activity's finishBack.
 */
package com.gz.badian.activity;

import android.view.View;

final class ResetAndRefreshClickListener  implements View.OnClickListener{
	
	final YanYiBarActivity activity;

	ResetAndRefreshClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.hideKeyboard();
		activity.finishBack();
	}

}
