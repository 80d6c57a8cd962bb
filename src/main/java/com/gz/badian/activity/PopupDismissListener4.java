/*
 * When the popup closes, schedules message 200 on mainHandler after titleHideDelay milliseconds
 * instead of sending it at once.
 */
package com.gz.badian.activity;

import android.widget.PopupWindow;

final class PopupDismissListener4 implements PopupWindow.OnDismissListener {
	
	PopupDismissListener4(YanYiMcActivity yanYiMcActivity) {
		super();
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onDismiss() {
		activity.mainHandler.sendEmptyMessageDelayed(200, activity.titleHideDelay);
	}
	
	final YanYiMcActivity activity;
}
