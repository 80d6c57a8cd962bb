/*
 * Fetches the room's music list and queues its tracks for playback. It posts roomid to
 * roomMusicUrl through CommonUtil.postWithSign and, on code 1000, parses info as a JSON array,
 * appending each non-empty music_url to activity.playlist.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class YanYiMusicLoader implements Runnable
{
  final YanYiMcActivity activity;
  private final String roomId;
  
  YanYiMusicLoader(YanYiMcActivity activity, String roomId)
  {
    this.activity = activity;
    this.roomId = roomId;
  }
  
  @Override
  public final void run()
  {
    String url = Constant.roomMusicUrl;
    Map<String, Object> params = new HashMap<>();
    params.put("roomid", this.roomId);
    String response = CommonUtil.postWithSign(url, params);
    if ((response != null) && (!"".equals(response))) {
      try
      {
        JSONObject json = new JSONObject(response);
        if ("1000".equals(json.getString("code")))
        {
          JSONArray musicArray = new JSONArray(json.getString("info"));
          for (int i = 0; i < musicArray.length(); i++)
          {
            String musicUrl = CommonUtil.getJsonString((JSONObject)musicArray.get(i), "music_url", "");
            if ((musicUrl != null) && (!"".equals(musicUrl))) {
              this.activity.playlist.add(musicUrl);
            }
          }
          // The size check also counts entries already in playlist, so 100 is sent even when this
          // response added none.
          if (this.activity.playlist.size() > 0)
          {
            this.activity.mainHandler.sendEmptyMessage(100);
            return;
          }
        }
      }
      catch (Exception e) {}
    }
    // Reached on an empty response, another code, an empty playlist or any parse error; what 102
    // then hides the progress view.
    this.activity.mainHandler.sendEmptyMessage(102);
  }
}
