/*
 * Decrements the quantity in numEdit, the field behind the gift total, and asks the handler to
 * recompute the price when a gift is selected.
 */
package com.gz.badian.uitl.pop;

import android.view.View;

import com.gz.badian.R;

/**
 * 数量减法监听器
 */
final class QuantityMinusListener implements View.OnClickListener {

	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	QuantityMinusListener(GiftDialog popup) {
		this.popup = popup;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int count = Integer.parseInt(this.popup.numEdit.getText().toString());
		// A count of 1 returns early, so the quantity never drops to 0 here.
		if (count == 1) {// 数量为1的不处理
			return;
		} else if (count == 2) {// 变按下
			this.popup.unaddButton.setImageResource(R.drawable.gift_num_unadd_press);
		}
		// 数量递减
		this.popup.numEdit.setText(String.valueOf(count - 1));
		if (this.popup.liWu != null) {
			this.popup.handler.sendMessage(this.popup.handler.obtainMessage(1, this.popup.liWu));
		}
	}
}
