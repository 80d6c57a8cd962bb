/*
 * Click handler that cancels the given dialog and then finishes the MainActivity, so one press
 * dismisses both the dialog and the screen.
 */
package com.gz.badian;

import android.app.AlertDialog;
import android.view.View;

final class CancelFinishClickListener 
        implements View.OnClickListener {

    final MainActivity activity;
    private final AlertDialog dialog;
    
    CancelFinishClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        dialog.cancel();
        activity.finish();
    }
    
}
