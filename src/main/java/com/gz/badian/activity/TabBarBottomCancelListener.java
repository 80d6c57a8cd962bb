/*
 * Dismisses the popup it was built with on any click. PopupWindow.dismiss then fires that popup's
 * dismiss listener, if one is set.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.PopupWindow;

final class TabBarBottomCancelListener implements View.OnClickListener {
	final TabBarFm fragment;
	
	private final PopupWindow popup;

	TabBarBottomCancelListener(TabBarFm tabBarFm, PopupWindow paramPopupWindow) {
		fragment = tabBarFm;
		popup = paramPopupWindow;
	}

	public final void onClick(View paramAnonymousView) {
		popup.dismiss();
	}
}
