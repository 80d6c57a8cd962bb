/*
 * Forwards only the end of an animation to the activity, as empty message 212 on audioHandler;
 * start and repeat callbacks do nothing.
 */
package com.gz.badian.activity;

import android.view.animation.Animation;

/**
 * 动画完成监听
 */
final class AnimationEndListener2 implements Animation.AnimationListener{
	final YanYiBaDian2Activity activity;
	
	AnimationEndListener2(YanYiBaDian2Activity act){
		activity = act;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.audioHandler.sendEmptyMessage(212);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {}
}
