/*
 * Click handler that hides the keyboard, then calls setControlsVisible with the current
 * controlsHidden value, which turns the controls on when that flag is true.
 */
package com.gz.badian.activity;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

    MenuClickListener(YanYiBarActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        activity.setControlsVisible(activity.controlsHidden);
    }

    final YanYiBarActivity activity;
}
