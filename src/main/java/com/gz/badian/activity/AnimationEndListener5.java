/*
 * Forwards the end of an animation to the activity's mainHandler as message 212. Start and repeat
 * events are ignored, so the follow-up runs only after the animation ends.
 */
package com.gz.badian.activity;

import android.view.animation.Animation;

final class AnimationEndListener5 implements Animation.AnimationListener {
	
	AnimationEndListener5(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.mainHandler.sendEmptyMessage(212);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	final YanYiMcActivity activity;
}
