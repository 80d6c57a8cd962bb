/*
 * When the watched view gains focus, hides the send-gift button and gift panel, then hides the
 * keyboard if ensureLogin fails. Losing focus does nothing.
 */
package com.gz.badian.activity;

import android.view.View;

final class FocusChangeListener2 implements View.OnFocusChangeListener {
	
	FocusChangeListener2(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean focus) {
		if(focus){
			activity.sendGiftBtn.setVisibility(View.GONE);
			activity.hideGiftPanel();
		}
		if(focus){
			if(!activity.ensureLogin()){
				activity.hideInput();
			}
		}
	}
	
	final YanYiMcActivity activity;
}
