/*
 * Click handler that dismisses the gift dialog's popupWindow; it keeps no state beyond the
 * GiftDialog reference.
 */
package com.gz.badian.uitl.pop;

import android.view.View;

/**
 * 关闭弹出式窗口
 */
final class DismissClickListener3 implements View.OnClickListener {

	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	DismissClickListener3(GiftDialog popup) {
		this.popup = popup;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		this.popup.popupWindow.dismiss();
	}
}
