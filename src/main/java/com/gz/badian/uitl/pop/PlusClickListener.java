/*
 * Increments the quantity in numInput, starting at 1 when the field is empty; when it adds to an
 * existing number it also moves the cursor to the end and restores the normal minus image.
 */
package com.gz.badian.uitl.pop;

import android.text.TextUtils;
import android.view.View;

import com.gz.badian.R;

/**
 * 加数量
 */
final class PlusClickListener implements View.OnClickListener {

	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	PlusClickListener(GiftDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// The empty case sets "1" without touching the cursor or the minus image.
		if (TextUtils.isEmpty(this.popup.numInput.getText().toString())) {
			this.popup.numInput.setText("1");
		} else {
			int num = Integer.parseInt(this.popup.numInput.getText().toString());
			this.popup.numInput.setText(String.valueOf(num + 1));
			this.popup.numInput.setSelection(String.valueOf(num + 1).length());
			this.popup.dialogUnaddButton.setImageResource(R.drawable.gift_num_unadd);
		}
	}
}
