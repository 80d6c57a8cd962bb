/*
 * A click does nothing unless checkWeiboLogin returns true; then it closes morePopup and calls
 * startBackgroundTask only while collected is false, the flag that messages 28 and 29 set.
 */
package com.gz.badian.activity;

import android.view.View;

final class ConditionalClickListener implements View.OnClickListener {

    final YanYiBaDianActivity activity;

    ConditionalClickListener(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // 检测微博登录
        if (activity.checkWeiboLogin()) {

            activity.morePopup.dismiss();
            if (!activity.collected) {
            	YanYiBaDianActivity.startBackgroundTask(activity);
            }
        }
    }
}
