/*
 * Validates the typed quantity when the quantity dialog is confirmed and, if it is at least 1,
 * passes it to the gift dialog's handler as message 3, which writes it into numEdit and recomputes
 * the total.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 确定监听器
 */
final class ConfirmClickListener implements View.OnClickListener {
	
	/**
	 * 确定对话框
	 */
	private final AlertDialog dialog;
	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 * @param alertDialog
	 */
	ConfirmClickListener(GiftDialog popup, AlertDialog alertDialog) {
		this.popup = popup;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		// Empty text or a value of 0 or less only shows a toast and leaves the dialog open.
		if (TextUtils.isEmpty(this.popup.numInput.getText().toString()) || Integer.parseInt(this.popup.numInput.getText().toString()) <= 0) {
			Toast.makeText(this.popup.activity, "数量至少为1", Toast.LENGTH_SHORT).show();
		} else {
			this.popup.inputMethodManager.hideSoftInputFromWindow(this.popup.numInput.getWindowToken(), 0); // 强制隐藏键盘
			// Parsing and re-formatting normalises the text, so "007" is sent as "7".
			this.popup.handler.sendMessage(this.popup.handler.obtainMessage(3, String.valueOf(Integer.parseInt(this.popup.numInput.getText().toString()))));
			this.dialog.cancel();
		}
	}
}
