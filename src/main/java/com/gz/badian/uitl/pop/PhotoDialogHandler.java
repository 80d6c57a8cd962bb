/*
 * Handler that cancels PhotoDialog's current dialog when a message's what equals photoScaleType
 * and a dialog has been shown; msgClose and every other code are ignored.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;
import android.os.Message;

final class PhotoDialogHandler extends Handler {
    final PhotoDialog dialogHolder;

    PhotoDialogHandler(PhotoDialog popImage) {
        this.dialogHolder = popImage;
    }
    public final void handleMessage(Message message) {
        if (message.what != this.dialogHolder.msgClose && message.what == this.dialogHolder.photoScaleType && this.dialogHolder.dialog != null) {
            this.dialogHolder.dialog.cancel();
        }
    }
}
