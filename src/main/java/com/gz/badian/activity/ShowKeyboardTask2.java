/*
 * Timer job that opens the soft keyboard for nameEdit; the flag 2 is
 * InputMethodManager.SHOW_FORCED.
 */
package com.gz.badian.activity;

import java.util.TimerTask;

/**
 *  显示键盘
 */
final class ShowKeyboardTask2 extends TimerTask {
	final MoreUserInfoUpdNameActivity activity;
	
	ShowKeyboardTask2(MoreUserInfoUpdNameActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.inputMethodManager.showSoftInput(activity.nameEdit, 2);
	}
}
