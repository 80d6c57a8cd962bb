/*
 * When the popup is dismissed, posts empty message 200 to uiHandler after activity.hideDelay
 * milliseconds rather than at once.
 */
package com.gz.badian.activity;

import android.widget.PopupWindow;

final class DismissDelayListener implements PopupWindow.OnDismissListener {
	final YanYiBaDian1Activity activity;

	DismissDelayListener(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.uiHandler.sendEmptyMessageDelayed(200, activity.hideDelay);
	}

}
