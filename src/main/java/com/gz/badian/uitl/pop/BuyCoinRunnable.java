/*
 * Posts a signed coin purchase request for the current user on a worker thread and reports the
 * outcome to the dialog's handler: message 30 on success, 31 otherwise. Results reach the UI only
 * through that handler.
 */
package com.gz.badian.uitl.pop;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买金币线程类
 */
final class BuyCoinRunnable implements Runnable {
	
	/**
	 * 外部类对象
	 */
	final GiftDialog popup;
	
	/**
	 * 购买金币个数
	 */
	private final String count;

	/**
	 * 构造方法
	 * @param popup
	 * @param count
	 */
	BuyCoinRunnable(GiftDialog popup, String count) {
		this.popup = popup;
		this.count = count;
	}

	@Override
	public void run() {
		String url = Constant.buyApplauseUrl;
		Map<String, Object> nameValues = new HashMap<String, Object>();
		nameValues.put("userid", UserUtil.currentUser.getUserId());
		nameValues.put("count", count);
		// A null or empty reply, a JSON parse failure and any code other than "1000" all fall
		// through to message 31 below.
		String json = CommonUtil.postWithSign(url, nameValues);
		if (json != null && !"".equals(json)) {
			Log.i("GiftUtil", "json:" + json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				String code = CommonUtil.getJsonString(jsonObject, "code", "");
				if ("1000".equals(code)) {// 成功
					// Returning here keeps the failure message at the end from also being sent.
					this.popup.handler.sendEmptyMessage(30);
					return;
				}
			} catch (Exception e) {
			}
		}
		// 消息处理
		this.popup.handler.sendEmptyMessage(31);
	}
}
