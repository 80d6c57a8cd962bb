/*
 * Animation listener that only reacts to an animation ending, by posting message 212 to the main
 * handler, where YanYiMessageHandler either replays the marquee animation or hides the marquee
 * views.
 */
package com.gz.badian.activity;

import android.view.animation.Animation;

final class AnimationEndListener4 implements Animation.AnimationListener {
    final YanYiBarActivity2 activity;

    AnimationEndListener4(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        activity.mainHandler.sendEmptyMessage(212);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
