/*
 * Hides the text input and the gift panel on any touch of the activity, and returns false so the
 * touch is not consumed.
 */
package com.gz.badian.activity;

import android.view.MotionEvent;
import android.view.View;

// activity触摸，隐藏相关布局
final class ActivityTouchListener implements View.OnTouchListener {
	
	final YanYiBaDian1Activity activity;
	ActivityTouchListener(YanYiBaDian1Activity activity) {this.activity = activity;}
	
	@Override 
	public final boolean onTouch(View v, MotionEvent event) {
		activity.hideInput();
		activity.hideGiftPanel();
		return false;
	}
}
