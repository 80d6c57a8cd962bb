/*
 * Posts one gift order built from the values fixed at construction, so each instance sends a
 * single order. It reports back to the activity: server answers go through its handler, and the
 * no-reply case goes through runOnUiThread, because a Toast is shown there.
 */
package com.gz.badian.activity;

import android.widget.Toast;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Code 1000 posts message 52, any other code or an unparsable reply posts 53, each with a matching
 * stat event. No reply (no network) shows the network failure toast.
 */
final class SendGiftRunnable implements Runnable {
	
	final YanYiBarActivity activity;
	private final String roomId; 
	private final String fromUserId; 
	private final String toUserId;
	private final String giftId;
	private final String count;

	SendGiftRunnable(YanYiBarActivity activity, String roomId, String fromUserId, String toUserId, String giftId, String count) {
		this.activity = activity;
		this.roomId = roomId;
		this.fromUserId = fromUserId;
		this.toUserId = toUserId;
		this.giftId = giftId;
		this.count = count;
	}

@Override
public void run() {
	String url = Constant.sendGiftUrl;
	Map<String, Object> params = new HashMap<String, Object>();
	params.put("roomid", roomId);
	params.put("fromuserid", fromUserId);
	params.put("touserid", toUserId);
	params.put("giftid",this.giftId);
	// The count is sent as the text the caller passed, for example "3", with no conversion.
	params.put("count", count);
	String str = CommonUtil.postWithSign(url, params);
	if(str!=null&&!"".equals(str)) {
		try{
			JSONObject json = new JSONObject(str);
			// A missing code field gives "", which takes the failure branch.
			String code = CommonUtil.getJsonString(json, "code", "");
			//送礼成功
			if("1000".equals(code)) {
				activity.handler.sendEmptyMessage(52);
				StatService.trackCustomEvent(activity, "clickGiftSendSuccess", "buy");
			} else {
				activity.handler.sendEmptyMessage(53);
				StatService.trackCustomEvent(activity, "clickGiftSendError", "buy");
			}
		}catch(Exception e){
			activity.handler.sendEmptyMessage(53);
			StatService.trackCustomEvent(activity, "clickGiftSendError", "buy");
		}
	} else {
		// The Toast is wrapped in runOnUiThread, so it shows on the UI thread even when run
		// executes on another thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}

}
