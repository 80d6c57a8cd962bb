/*
 * Fetches the room's scrolling announcement by posting roomid to Constant.feipUrl and passes the
 * outcome to activity.mainHandler. On code "1000" the info object is copied into a FeiP and sent
 * as message 210. An empty reply, any other code or a parse error ends in message 211 instead,
 * which hides the announcement views.
 */
package com.gz.badian.activity;

import android.os.Message;

import com.gz.badian.bean.FeiP;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AnnouncementLoader implements Runnable {

    final YanYiBaDianActivity activity;
    private final String roomId;

    AnnouncementLoader(YanYiBaDianActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public final void run() {

        //获取房间滚动公告信息
        String roomUrl = Constant.feipUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomid", roomId);

        //获取返回数据
        String str = CommonUtil.postWithSign(roomUrl, params);
        if (str != null && !"".equals(str)) {
            try {
                JSONObject jsStr = new JSONObject(str);
                String flag = jsStr.getString("code");
                if ("1000".equals(flag)) {

                    //有数据
                    String info = jsStr.getString("info");
                    JSONObject jsonObject = new JSONObject(info);
                    // Missing keys take these defaults: a missing state gives "1", which message
                    // 210 shows as static centred text with no animation, and empty times make it
                    // skip the time-window check.
                    String id = CommonUtil.getJsonString(jsonObject, "id", "0");
                    String content = CommonUtil.getJsonString(jsonObject, "content", "");
                    String count = CommonUtil.getJsonString(jsonObject, "count", "0");
                    String state = CommonUtil.getJsonString(jsonObject, "state", "1");
                    String startTime = CommonUtil.getJsonString(jsonObject, "start_time", "");
                    String endTime = CommonUtil.getJsonString(jsonObject, "end_time", "");

                    // FeiP fields are used as slots: name=id, phone=content, email=count,
                    // address=state, type=start_time, remark=end_time; message 210 reads them back
                    // through the same getters.
                    FeiP barrage = new FeiP();
                    barrage.setName(id);
                    barrage.setPhone(content);
                    barrage.setEmail(count);
                    barrage.setAddress(state);
                    barrage.setType(startTime);
                    barrage.setRemark(endTime);

                    //传递到主线程中呈现信息
                    Message msg = activity.mainHandler.obtainMessage(210, barrage);
                    activity.mainHandler.sendMessage(msg);
                    // Returning here keeps the fallback message 211 below from also being sent.
                    return;
                }
            } catch (Exception ex) {

            }
        }

        // 无任何信息，隐藏公告框
        activity.mainHandler.sendEmptyMessage(211);
    }
}
