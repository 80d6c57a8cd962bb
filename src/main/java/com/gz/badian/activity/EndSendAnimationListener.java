/*
 * Animation listener that posts empty message 212 to the activity's handler when the animation
 * ends. Start and repeat events are ignored.
 */
package com.gz.badian.activity;

import android.view.animation.Animation;

//动画结束后发送消息
final class EndSendAnimationListener implements Animation.AnimationListener {
	
	final YanYiBarActivity activity;

	EndSendAnimationListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onAnimationEnd(Animation animation) {
	activity.handler.sendEmptyMessage(212);
}

@Override
public final void onAnimationRepeat(Animation animation) {

}

@Override
public final void onAnimationStart(Animation animation) {

}

}
