/*
 * Calls CommonUtil.deleteFile on Constant.appDirectory off the UI thread, then schedules loginMode
 * after delayMillis so the size is recomputed and the dialog closed.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

final class ClearCacheTask implements Runnable {
    final MoreSetActivity activity;

    ClearCacheTask(MoreSetActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        CommonUtil.deleteFile(Constant.appDirectory, false);
        // Dropping a queued loginMode first leaves one pending refresh per delay.
        activity.handler.removeMessages(activity.loginMode);
        activity.handler.sendEmptyMessageDelayed(activity.loginMode, activity.delayMillis);
    }
}
