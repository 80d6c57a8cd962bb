/*
 * Mirror of the other gender listener: switches gender from "1" to "0", which MoreUserInfoHandler
 * displays as 女, then closes the dialog.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

/**
 *  更新性别（女）
 */
final class GenderMaleSelectListener implements View.OnClickListener {
	final MoreUserInfoActivity activity;
	private final RadioButton radioButton;
	private final String value;
	private final AlertDialog dialog;
	
	GenderMaleSelectListener(MoreUserInfoActivity activity, RadioButton radioButton,
			String value, AlertDialog dialog) {
		this.activity = activity;
		this.radioButton = radioButton;
		this.value = value;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		// Only a real change is sent; with value already "0" or the button unchecked, the dialog
		// just closes.
		if (radioButton.isChecked() && "1".equals(value)) {
			activity.updateSex("0");
		}
		dialog.cancel();
	}
}
