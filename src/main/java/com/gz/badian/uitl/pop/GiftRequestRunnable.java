/*
 * Posts a signed send-gift request with type, sender, recipient, gift and count, then maps the
 * server code to a handler message: "1000" becomes 10 carrying typeId, "2002" becomes 12, and any
 * other code or an unparsable reply becomes 11. Message 10 is the one that closes the dialog and
 * may start SendGiftRunnable.
 */
package com.gz.badian.uitl.pop;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 礼物推送
 */
final class GiftRequestRunnable implements Runnable {
	/**
	 * 礼物数量
	 */
	private final String count;
	private final String fromUserId;
	/**
	 * 礼物Id
	 */
	private final String giftId;
	private final String toUserId;

	private final int typeId;
	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 */
	GiftRequestRunnable(GiftDialog giftDialog, int typeId, String fromUserId, String toUserId, String giftId, String count) {
		popup = giftDialog;
		this.typeId = typeId;
		this.fromUserId = fromUserId;
		this.toUserId = toUserId;
		this.giftId = giftId;
		this.count = count;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		String url = Constant.sendGiftUrl;
		Map<String, Object> nameValues = new HashMap<String, Object>();
		nameValues.put("typeid", typeId);
		nameValues.put("fromuserid", fromUserId);
		nameValues.put("touserid", this.toUserId);
		nameValues.put("giftid", giftId);
		nameValues.put("count", this.count);
		String json = CommonUtil.postWithSign(url, nameValues);
		// A null or empty reply posts no message at all, so the dialog gets no feedback in that
		// case.
		if (json != null && !"".equals(json)) {
			Log.i("GiftUtil", "json:" + json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String code = CommonUtil.getJsonString(jsonObject, "code", "");
				if ("1000".equals(code)) {// 成功
					// typeId travels boxed as obj; GiftHandler casts it back to Integer.
					popup.handler.sendMessage(popup.handler.obtainMessage(10, typeId));
				} else if ("2002".equals(code)) {// 不能送给自己
					// 消息处理
					popup.handler.sendEmptyMessage(12);
				} else {
					// 消息处理
					popup.handler.sendEmptyMessage(11);
				}
			} catch (Exception e) {
				// 消息处理
				popup.handler.sendEmptyMessage(11);
			}
		}
	}
}
