/*
 * Background job that asks the server for the room with the given id, sending only the roomid key.
 * A non-null YanYi is posted as code 1 to activity.handler; a null result posts nothing, so the
 * screen gets no message at all on failure.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadBarInfoTask implements Runnable {

    LoadBarInfoTask(YanYiBarActivity parent, String roomId) {
        activity = parent;
        this.roomId = roomId;
    }

    @Override
    public final void run() {
        String url = Constant.queryRoomUrl;
        Map args = new HashMap();
        args.put("roomid", roomId);
        YanYi bar = CommonUtil.requestYanYi(url, args);
        if (bar != null)
            activity.handler.sendMessage(activity.handler.obtainMessage(1, bar));
    }

    final YanYiBarActivity activity;
    private final String roomId;
}
