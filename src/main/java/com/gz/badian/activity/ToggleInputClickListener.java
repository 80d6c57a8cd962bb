/*
 * Click handler that, for a logged-in user, toggles the face panel between visible and gone. It
 * then focuses the text input and hides the soft keyboard.
 */
package com.gz.badian.activity;

import android.view.View;

final class ToggleInputClickListener implements View.OnClickListener {
	
	final YanYiBarActivity activity;

	ToggleInputClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onClick(View v) {
	if(activity.checkLogin()) {
		if(activity.faceLayout.getVisibility()==View.VISIBLE) {
			activity.faceLayout.setVisibility(View.GONE);
		} else {
			activity.faceLayout.setVisibility(View.VISIBLE);
		}
		activity.inputText.requestFocus();
		// The keyboard is hidden after requestFocus, so the input ends up focused with no keyboard
		// shown.
		activity.inputMethodManager.hideSoftInputFromWindow(activity.inputText.getWindowToken(), 0);
	}
}

}
