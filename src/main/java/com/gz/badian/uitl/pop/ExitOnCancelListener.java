/*
 * Runs when the update dialog is cancelled and asks UpdateChecker's handler either to quit the app
 * or to postpone, depending on the update level string.
 */
package com.gz.badian.uitl.pop;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    private final String level;
    final UpdateChecker checker;

    ExitOnCancelListener(UpdateChecker updateChecker, String string) {
        this.checker = updateChecker;
        this.level = string;
    }
    public final void onCancel(DialogInterface dialog) {
        // Only the exact string "1" quits; null, the "0" default and any other value take the
        // later path.
        if ("1".equals(this.level)) { // 退出应用
            this.checker.handler.sendEmptyMessage(this.checker.msgQuit);
        } else { // 稍后操作
            this.checker.handler.sendEmptyMessage(this.checker.msgCancel);
        }
    }
}
