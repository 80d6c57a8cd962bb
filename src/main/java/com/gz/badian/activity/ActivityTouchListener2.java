/*
 * Touching the view closes the input panels and the gift panel; onTouch returns false, so the
 * touch is not consumed and the view's own handling still runs.
 */
package com.gz.badian.activity;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener2 implements View.OnTouchListener {

    final YanYiBaDianActivity activity;

    ActivityTouchListener2(YanYiBaDianActivity yanYiBaDianActivity) {
        this.activity = yanYiBaDianActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.hideInputPanels();
        activity.hideGiftPanel();
        return false;
    }
}
