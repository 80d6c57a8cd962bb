/*
 * Focus listener that hides the keyboard when the view gains focus while checkLogin returns false.
 * Losing focus, or gaining it while logged in, does nothing.
 */
package com.gz.badian.activity;

import android.view.View;

//获取焦点的事件
final class InputFocusListener3 implements View.OnFocusChangeListener {
	
	final YanYiBarActivity activity;

	InputFocusListener3(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onFocusChange(View v, boolean hasFocus) {
	if(hasFocus) {
		if(!activity.checkLogin()) {
			activity.hideKeyboard();
			return;
		}
	}
}

}
