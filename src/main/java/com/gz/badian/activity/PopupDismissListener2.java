/*
 * Same role as PopupCancelListener: dismisses the PopupWindow handed to it on click and changes no
 * data.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 *  关闭PopupWindow
 */
final class PopupDismissListener2 implements View.OnClickListener {
	final MoreUserInfoActivity activity;
	private final PopupWindow window;
	
	PopupDismissListener2(MoreUserInfoActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	public final void onClick(View v) {
		window.dismiss();
	}
}
