/*
 * Click handler that hides the input, then passes controlsHidden to setControlsVisible: true when
 * the controls are hidden, false when shown, so each click toggles them.
 */
package com.gz.badian.activity;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final YanYiBarActivity2 activity;

    ToggleClickListener(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.hideInput();
        activity.setControlsVisible(activity.controlsHidden);
    }
}
