/*
 * Timer job that shows the soft keyboard for adviceEdit through inputMethodManager.
 */
package com.gz.badian.activity;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final MoreAdviceActivity activity;

    ShowKeyboardTask(MoreAdviceActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void run() {
        // Flag 2 is InputMethodManager.SHOW_FORCED; this runs on the Timer's thread.
        activity.inputMethodManager.showSoftInput(activity.adviceEdit, 2);
    }
}
