/*
 * Click handler that opens the quantity dialog through showNumDialog, passing the current numEdit
 * text as its starting value.
 */
package com.gz.badian.uitl.pop;

import android.view.View;

/**
 * 送出监听器
 */
final class SendClickListener implements View.OnClickListener {

	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	SendClickListener(GiftDialog popup) {
		this.popup = popup;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 弹出赠送数量的对话框
		this.popup.showNumDialog(this.popup.numEdit.getText().toString());
	}
}
