/*
 * Totals the size of Constant.appDirectory off the UI thread and posts it in megabytes as
 * cacheType, which CacheSizeHandler formats.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.io.File;

final class CacheSizeTask implements Runnable {
    final MoreSetActivity activity;

    CacheSizeTask(MoreSetActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        File folder = new File(Constant.appDirectory);
        // No message is posted when the folder is missing or getFolderSize throws, so cacheText
        // keeps its old text.
        if (folder.exists()) {
            try {
                double folderSize = 0;
                folderSize += CommonUtil.getFolderSize(folder);
                // bytes to megabytes
                folderSize = folderSize / 1024 / 1024;
                // Boxed as a Double to match the cast in CacheSizeHandler; 5,242,880 bytes gives
                // 5.0.
                activity.handler.sendMessage(activity.handler.obtainMessage(activity.cacheType, folderSize));
            } catch (Exception e) {
            }
        }
    }
}
