/*
 * Turns message codes from elsewhere into UI changes on AddDynActivity, on the looper of the
 * thread that built this Handler. Code 0 starts publishContent. Codes -1 and 3 close the loading
 * dialog, re-allow submitting and show a toast. Code 2 closes the dialog, toasts, flags
 * TabYanYiFm3, sets a result for "theme" callers and finishes. Code 10 shows currAddress, and code
 * 11 sets a hint from msg.obj.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AddDynHandler extends Handler {
    final AddDynActivity activity;

    AddDynHandler(AddDynActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) { // submit now
            activity.publishContent();
        } else if (msg.what == -1) { // state pub fail
            // The dialog is cancelled only when it exists and is showing, so a message that
            // arrives before the dialog was made skips this step.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
            // Re-arming canSubmit lets the user try again after this outcome.
            activity.canSubmit = true;
            Toast.makeText(activity, "\u53d1\u5e03\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 2) { // state pub suc
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
            Toast.makeText(activity, "\u53d1\u5e03\u6210\u529f", Toast.LENGTH_SHORT).show();
            TabYanYiFm3.needRefresh = true;
            if ("theme".equals(activity.from)) {
                Intent intent = new Intent(activity, ThemeDynActivity.class);
                // Result code 11 is set only when from is "theme"; any other caller finishes with
                // no result set here.
                activity.setResult(11, intent);
            }
            activity.finish();
        } else if (msg.what == 3) { // state pub fail
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
            activity.canSubmit = true;
            Toast.makeText(activity, "\u53d1\u5e03\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 10) {
            activity.addressText.setText(activity.currAddress);
        } else if (msg.what == 11) {
            // The hint from msg.obj is used only when name is null or empty, and the cast needs
            // obj to be a String.
            if (activity.name == null || "".equals(activity.name)) {
                activity.contentEdit.setHint((String) msg.obj);
            }
        }
    }
}
