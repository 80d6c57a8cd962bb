/*
 * Background job that posts a signed gift-send request for one room, sender, recipient, gift and
 * count, then reports the outcome. A response with code "1000" posts message 52, which closes the
 * gift popup and sends the gift line to the chat room; any other code or any exception posts
 * message 53, the not-enough-coins toast. A null or empty reply shows a network failure toast
 * instead. Each reply also logs a success or error analytics event.
 */
package com.gz.badian.activity;

import android.widget.Toast;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

import java.util.HashMap;

import org.json.JSONObject;

final class GiftSendTask implements Runnable {
    final YanYiBarActivity2 activity;
    /**
     * The request values are held as strings and put into the request map unchanged.
     */
    private final String roomId;
    private final String fromUserId;
    private final String toUserId;
    private final String giftId;
    private final String count;

    GiftSendTask(YanYiBarActivity2 activity, final String roomId, final String fromUserId,
                 final String toUserId, final String giftId, final String count) {
        this.activity = activity;
        this.roomId = roomId;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.giftId = giftId;
        this.count = count;
    }

    @Override
    public final void run() {
        final String url = Constant.sendGiftUrl;
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("roomid", roomId);
        hashMap.put("fromuserid", fromUserId);
        hashMap.put("touserid", toUserId);
        hashMap.put("giftid", giftId);
        hashMap.put("count", count);
        final String postWithSign = CommonUtil.postWithSign(url, hashMap);
        // A null or empty response (no network) shows the network failure toast.
        if (postWithSign != null && !"".equals(postWithSign)) {
            try {
                // Only an exact "1000" code counts as success; every other value takes the error
                // branch.
                if ("1000".equals(CommonUtil.getJsonString(new JSONObject(postWithSign), "code", ""))) {
                    activity.mainHandler.sendEmptyMessage(52);
                    StatService.trackCustomEvent(activity, "clickGiftSendSuccess", "buy");
                } else {
                    activity.mainHandler.sendEmptyMessage(53);
                    StatService.trackCustomEvent(activity, "clickGiftSendError", "buy");
                }
            } catch (Exception ex2) {
                activity.mainHandler.sendEmptyMessage(53);
                StatService.trackCustomEvent(activity, "clickGiftSendError", "buy");
            }
        } else {
            // The toast is posted with runOnUiThread, so it still appears when run() executes on a
            // worker thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
