/*
 * Timer task that forces the soft keyboard open for numInput, running on the timer's thread
 * through the dialog's inputMethodManager.
 */
package com.gz.badian.uitl.pop;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示键盘任务
 */
final class ShowKeyboardTask extends TimerTask {
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	ShowKeyboardTask(GiftDialog popup) {
		this.popup = popup;
	}

	public void run() {
		// 为数量输入框显示键盘
		this.popup.inputMethodManager.showSoftInput(this.popup.numInput, InputMethodManager.SHOW_FORCED);
	}
}
