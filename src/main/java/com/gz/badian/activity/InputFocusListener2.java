/*
 * Focus listener: gaining focus hides the gift panel and, when checkWeiboLogin returns false, the
 * input panels too; losing focus does nothing.
 */
package com.gz.badian.activity;

import android.view.View;

final class InputFocusListener2 implements View.OnFocusChangeListener {

    InputFocusListener2(YanYiBaDianActivity parent) {
        activity = parent;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
            activity.hideGiftPanel();
        if(hasFocus && !activity.checkWeiboLogin())
            activity.hideInputPanels();
    }

    final YanYiBaDianActivity activity;
}
