/*
 * Maps MoreAdviceActivity's state codes to outcomes. stateIdle toasts and schedules stateDone
 * after delayMillis, and stateLoading only toasts. Any other code, stateDone included, calls
 * onBackPressed.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AdviceHandler extends Handler {
    final MoreAdviceActivity activity;

    AdviceHandler(MoreAdviceActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == activity.stateIdle) {
            Toast.makeText(activity.getApplicationContext(), "\u611f\u8c22\u60a8\u5b9d\u8d35\u7684\u610f\u89c1", Toast.LENGTH_SHORT).show();
            // Removing any pending stateDone first keeps at most one delayed close queued, so a
            // repeated idle message restarts the delay instead of stacking closes.
            activity.handler.removeMessages(activity.stateDone);
            activity.handler.sendEmptyMessageDelayed(activity.stateDone, activity.delayMillis);
        } else if (msg.what == activity.stateLoading) {
            Toast.makeText(activity.getApplicationContext(), "\u63d0\u4ea4\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else activity.onBackPressed();
    }
}
