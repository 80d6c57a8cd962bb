/*
 * Click handler that hides the keyboard, then calls setControlsVisible with the activity's current
 * controlsHidden value.
 */
package com.gz.badian.activity;

import android.view.View;

final class ShowInputClickListener  implements View.OnClickListener{
	
	final YanYiBarActivity activity;

	ShowInputClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.hideKeyboard();
		activity.setControlsVisible(activity.controlsHidden);
	}

}
