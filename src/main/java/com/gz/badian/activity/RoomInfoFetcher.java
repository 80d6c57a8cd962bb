/*
 * Background job that queries one room by id and, when the request yields a YanYi, posts it as
 * message 1, where YanYiMessageHandler builds the chat room JID, fills the header and live state,
 * and seeds the chat list and welcome lines.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class RoomInfoFetcher implements Runnable {
    final YanYiBarActivity2 activity;
    private final String roomId;

    RoomInfoFetcher(YanYiBarActivity2 activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public final void run() {
        final String url = Constant.queryRoomUrl;
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("roomid", this.roomId);
        final YanYi requestYanYi = CommonUtil.requestYanYi(url, hashMap);
        // A null result posts nothing, so the screen keeps whatever state it had.
        if (requestYanYi != null) {
            activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(1, (Object) requestYanYi));
        }
    }
}
