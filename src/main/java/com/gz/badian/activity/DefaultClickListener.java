/*
 * Click handler that hides the input and then hands the activity's controlsHidden flag to
 * setControlsVisible.
 */
package com.gz.badian.activity;

import android.view.View;

final class DefaultClickListener implements android.view.View.OnClickListener {

    final YanYiBarActivity2 activity;

    DefaultClickListener(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void onClick(View view) {
        activity.hideInput();
        // The current flag value is passed straight through, so what this click shows or hides
        // depends on how setControlsVisible keeps controlsHidden.
        activity.setControlsVisible(activity.controlsHidden);
    }
}
