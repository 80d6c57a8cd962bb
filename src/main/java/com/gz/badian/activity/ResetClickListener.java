/*
 * Click handler that hides the input and then calls exitActivity on the owning activity.
 */
package com.gz.badian.activity;

import android.view.View;

final class ResetClickListener implements android.view.View.OnClickListener {

    final YanYiBarActivity2 activity;

    ResetClickListener(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void onClick(View view) {
        activity.hideInput();
        // The input is hidden before the exit call, so the keyboard is dismissed while the window
        // is still active.
        activity.exitActivity();
    }
}
