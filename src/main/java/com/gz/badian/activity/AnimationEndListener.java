/*
 * Forwards the end of an animation to the activity's uiHandler as empty message 212. Start and
 * repeat events do nothing.
 */
package com.gz.badian.activity;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	final YanYiBaDian1Activity activity;

	AnimationEndListener(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.uiHandler.sendEmptyMessage(212);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
