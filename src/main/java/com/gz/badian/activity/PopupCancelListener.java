/*
 * Click handler that dismisses the PopupWindow it was given and does nothing else.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 *  关闭PopupWindow
 */
final class PopupCancelListener implements View.OnClickListener {
	final MoreUserInfoActivity activity;
	private final PopupWindow window;
	
	PopupCancelListener(MoreUserInfoActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	public final void onClick(View v) {
		window.dismiss();
	}
}
