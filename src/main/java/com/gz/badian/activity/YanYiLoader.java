/*
 * Requests room info from Constant.queryRoomUrl through CommonUtil.requestYanYi. When a YanYi
 * comes back, it posts it as message 1 so that MessageHandler applies it with updateRoomInfo and
 * shows the title.
 */
package com.gz.badian.activity;

import android.os.Message;

import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class YanYiLoader implements Runnable {

    final YanYiBaDianActivity activity;
    private final String roomId;

    YanYiLoader(YanYiBaDianActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public final void run() {

        //加载酒吧房间信息
        String roomUrl = Constant.queryRoomUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomid", roomId);

        YanYi yanyi = CommonUtil.requestYanYi(roomUrl, params);
        // A null result posts nothing, so the room view and the title keep their current state.
        if (yanyi != null) {

            //发送到主线程中显示
            Message msg = activity.mainHandler.obtainMessage(1, yanyi);
            activity.mainHandler.sendMessage(msg);
        }
    }
}
