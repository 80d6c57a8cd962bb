/*
 * Animation listener that posts code 212 to the activity's mainHandler each time an animation it
 * watches finishes. Start and repeat callbacks do nothing, so only the end of each run reaches the
 * handler.
 */
package com.gz.badian.activity;

import android.view.animation.Animation;

final class AnimationEndListener3 implements Animation.AnimationListener {

    AnimationEndListener3(YanYiBaDianActivity parent) {
        activity = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.mainHandler.sendEmptyMessage(212);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    final YanYiBaDianActivity activity;
}
