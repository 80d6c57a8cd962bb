/*
 * Handles the update dialog's second button: level "1" sends msgQuit, any other level sends
 * msgCancel, and the dialog is then dismissed.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class ExitOrLaterClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	private final String level;
	final UpdateChecker checker;

	ExitOrLaterClickListener(UpdateChecker updateChecker, String string, AlertDialog alertDialog) {
		this.checker = updateChecker;
		this.level = string;
		this.dialog = alertDialog;
	}
	public final void onClick(View view) {
		if ("1".equals(this.level)) {
			// 退出应用
			this.checker.handler.sendEmptyMessage(this.checker.msgQuit);
		} else { // 稍后操作
			this.checker.handler.sendEmptyMessage(this.checker.msgCancel);
		}
		// dismiss() does not fire the cancel listener, so each click sends exactly one of msgQuit
		// or msgCancel.
		this.dialog.dismiss();
	}
}
