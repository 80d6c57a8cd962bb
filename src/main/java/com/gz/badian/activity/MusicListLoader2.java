/*
 * Fetches the room's music list from Constant.roomMusicUrl and appends each non-empty music_url to
 * activity.playlist. If the playlist then holds any entry, it posts message 100 to start playback.
 * Otherwise, or after any failure, it posts message 102, which hides the video progress view.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MusicListLoader2 implements Runnable {

    final YanYiBaDianActivity activity;
    private final String roomId;

    MusicListLoader2(YanYiBaDianActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public final void run() {

        //加载初始音乐列表
        String url = Constant.roomMusicUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomid", roomId);

        //获取返回数据
        String str = CommonUtil.postWithSign(url, params);
        if (str != null && !"".equals(str)) {
            try {
                JSONObject jsStr = new JSONObject(str);
                String flag = jsStr.getString("code");
                if ("1000".equals(flag)) {

                    String info = jsStr.getString("info");
                    JSONArray array = new JSONArray(info);
                    // A non-object element throws and ends the loop; URLs added before it stay in
                    // the playlist, and message 102 is sent.
                    for (int i = 0; i < array.length(); i++) {

                        //取出音乐地址
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        String musicUrl = CommonUtil.getJsonString(jsonObject, "music_url", "");

                        if (musicUrl != null && !"".equals(musicUrl)) {
                            // Entries are appended, not replaced, so earlier entries stay in the
                            // list.
                            activity.playlist.add(musicUrl);
                        }
                    }

                    // 如果有曲目
                    if (activity.playlist.size() > 0) {

                        // 自动开始播放
                        activity.mainHandler.sendEmptyMessage(100);
                        // The check covers the whole playlist, so entries left over from before
                        // count too; the return skips message 102.
                        return;
                    }
                }
            } catch (Exception ex) {

            }
        }

        // 及时去掉转动
        activity.mainHandler.sendEmptyMessage(102);
    }
}
