/*
 * Click listener that cancels the AlertDialog it was given.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final BarInfoPopup controller;
    private final AlertDialog dialog;

    DismissClickListener2(BarInfoPopup barInfoPopup, AlertDialog alertDialog) {
        this.controller = barInfoPopup;
        this.dialog = alertDialog;
    }
    public final void onClick(View view) {
        // cancel() rather than dismiss(), so any OnCancelListener attached to the dialog also
        // runs.
        this.dialog.cancel();
    }
}
