/*
 * When a view gains focus and the activity's login check fails, the activity hides its input;
 * losing focus is ignored.
 */
package com.gz.badian.activity;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    final YanYiBarActivity2 activity;

    FocusChangeListener(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        if (b && !activity.checkLogin()) {
            activity.hideInput();
        }
    }
}
