/*
 * On gaining focus, calls hideGiftPanel, then calls hideInput too if checkLogin fails. Losing
 * focus does nothing.
 */
package com.gz.badian.activity;

import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener {
	final YanYiBaDian1Activity activity;

	InputFocusListener(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.hideGiftPanel();
		}
		if (hasFocus && !activity.checkLogin()) {
			activity.hideInput();
			return;
		}
	}
}
