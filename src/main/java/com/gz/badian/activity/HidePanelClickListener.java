/*
 * Click handler that hides the face panel for a logged-in user. When checkLogin is false, it hides
 * the keyboard instead and leaves the panel as it is.
 */
package com.gz.badian.activity;

import android.view.View;

//隐藏控制面板
final class HidePanelClickListener implements View.OnClickListener {
	
	final YanYiBarActivity activity;

	HidePanelClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onClick(View v) {
	if(!activity.checkLogin()) {
		activity.hideKeyboard();
		return;
	}
	activity.faceLayout.setVisibility(View.GONE);
}

}
