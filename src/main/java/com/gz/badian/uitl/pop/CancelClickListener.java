/*
 * Closes the quantity dialog on cancel, hiding the soft keyboard first through numInput's window
 * token so the keyboard does not stay on screen after the dialog is gone.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消监听器
 */
final class CancelClickListener implements View.OnClickListener {
	/**
	 * 数量对话框
	 */
	private final AlertDialog dialog;

	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 * @param dialog
	 */
	CancelClickListener(GiftDialog popup, AlertDialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		this.popup.inputMethodManager.hideSoftInputFromWindow(this.popup.numInput.getWindowToken(), 0); // 强制隐藏键盘
		this.dialog.cancel();
	}
}
