/*
 * Cancel-style listener that only cancels the AlertDialog it was built with, leaving
 * MorePhotoActivity untouched.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final MorePhotoActivity activity;
    private final AlertDialog dialog;

    DismissDialogListener(MorePhotoActivity activity2, AlertDialog dialog2) {
        activity = activity2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
