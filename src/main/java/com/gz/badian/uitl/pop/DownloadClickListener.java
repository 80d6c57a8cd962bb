/*
 * On click, hands the download URL to UpdateChecker's handler as an msgDownload message and closes
 * the update dialog; the handler then passes the URL to startDownload.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final UpdateChecker checker;
    private final String downloadUrl;
    private final AlertDialog dialog;

    DownloadClickListener(UpdateChecker updateChecker, String string, AlertDialog alertDialog) {
        this.checker = updateChecker;
        this.downloadUrl = string;
        this.dialog = alertDialog;
    }
    public final void onClick(View view) {
        // The URL travels in Message.obj, which UpdateHandler casts back to String.
        this.checker.handler.sendMessage(this.checker.handler.obtainMessage(this.checker.msgDownload, this.downloadUrl));
        // dismiss() does not fire the dialog's cancel listener, so ExitOnCancelListener is not
        // triggered by choosing to update.
        this.dialog.dismiss();
    }
}
