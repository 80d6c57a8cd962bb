/*
 * Click handler whose only effect is dismissing the PhotoPopupWindow it was built with.
 */
package com.gz.badian.activity;

import android.view.View;

final class DismissClickListener4 implements View.OnClickListener {
	DismissClickListener4(AddDynActivity.PhotoPopupWindow photoPopupWindow) {
		super();
		this.dialog = photoPopupWindow;
	}
	
	final AddDynActivity.PhotoPopupWindow dialog;
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
