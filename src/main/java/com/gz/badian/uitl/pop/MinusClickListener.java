/*
 * Decrements the quantity in numInput by one but not past 1, and switches dialogUnaddButton to its
 * pressed image once the value reaches 1 to show it can go no lower.
 */
package com.gz.badian.uitl.pop;

import android.text.TextUtils;
import android.view.View;

import com.gz.badian.R;

/**
 * 监听器
 */
final class MinusClickListener implements View.OnClickListener {
	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	MinusClickListener(GiftDialog popup) {
		this.popup = popup;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Empty text or a value of 1 or less changes only the button image, not the number.
		if (TextUtils.isEmpty(this.popup.numInput.getText().toString()) || Integer.parseInt(this.popup.numInput.getText().toString()) <= 1) {
			this.popup.dialogUnaddButton.setImageResource(R.drawable.gift_num_unadd_press);
		} else {
			int num = Integer.parseInt(this.popup.numInput.getText().toString());
			if (num == 2) {
				this.popup.dialogUnaddButton.setImageResource(R.drawable.gift_num_unadd_press);
			}
			this.popup.numInput.setText(String.valueOf(num - 1));
			// Moves the cursor to the end of the new text, e.g. after 10 becomes 9 it sits at
			// position 1.
			this.popup.numInput.setSelection(String.valueOf(num - 1).length());
		}
	}
}
