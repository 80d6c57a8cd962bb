/*
 * Confirm button of the birthday date dialog: turns the picker's date into a yyyy-MM-dd string,
 * passes it to the activity's updateBirthday and closes the dialog.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

/**
 *  选择日期更新
 */
final class DatePickerConfirmListener implements View.OnClickListener {
	final MoreUserInfoActivity activity;
	private final EditText input;
	private final DatePicker picker;
	private final AlertDialog dialog;
	
	DatePickerConfirmListener(MoreUserInfoActivity activity, EditText input,
			DatePicker picker, AlertDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.picker = picker;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		input.requestFocus();
		// DatePicker months are zero-based, hence the +1. Year 1995, month 0, day 7 gives
		// "1995-01-07", the same pattern MoreUserInfoHandler parses when a birthday is confirmed.
		StringBuffer sb = new StringBuffer().append(String.format(
				"%d-%02d-%02d", picker.getYear(),
				picker.getMonth() + 1, picker.getDayOfMonth()));
		String value = sb.toString();
		activity.updateBirthday(value);
		dialog.cancel();
	}
}
