/*
 * Background job that requests the image list for the activity's roomId, stores it in
 * activity.images and posts it as message 80 to the handler given at construction.
 */
package com.gz.badian.activity;

import android.os.Handler;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class UserListFetcher implements Runnable {
    final YanYiBarActivity2 activity;
    private final Handler replyHandler;

    UserListFetcher(YanYiBarActivity2 activity, final Handler replyHandler) {
        this.activity = activity;
        this.replyHandler = replyHandler;
    }

    @Override
    public final void run() {
        final String url = Constant.roomImgUrl;
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("roomid", activity.roomId);
        // The field is assigned before the message goes out; message 80 in YanYiMessageHandler
        // ignores a null list.
        activity.images = CommonUtil.requestBarImgList(url, hashMap);
        replyHandler.sendMessage(replyHandler.obtainMessage(80, activity.images));
    }
}
