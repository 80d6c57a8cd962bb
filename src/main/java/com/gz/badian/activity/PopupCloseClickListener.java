/*
 * Dismisses the popup passed in at construction, then calls DynMsgActivity's startRefresh, so
 * closing the popup through this listener always refreshes the activity.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseClickListener implements View.OnClickListener {

	PopupCloseClickListener(DynMsgActivity activity, PopupWindow popupwindow) {
		this.activity = activity;
		window = popupwindow;
	}

	@Override
	public final void onClick(View v) {
		window.dismiss();
		activity.startRefresh();
	}

	final DynMsgActivity activity;
	private final PopupWindow window;
}
