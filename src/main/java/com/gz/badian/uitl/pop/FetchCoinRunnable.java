/*
 * Fetches the current user's coin balance from the server on a worker thread and always posts it
 * to the dialog's handler as message 2, which shows it in coinNumText.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取金币个数线程类
 */
final class FetchCoinRunnable implements Runnable {

	/**
	 * 外部类对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	FetchCoinRunnable(GiftDialog popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		String url = Constant.expandUrl;
		Map<String, Object> nameValues = new HashMap<String, Object>();
		// Stays "0" when no user is logged in, the reply is null or empty, the code is not "1000",
		// or the JSON fails to parse.
		String price = "0";
		if (UserUtil.getCurrentUser() != null) {
			nameValues.put("userid", UserUtil.getCurrentUser().getUserId());
			String json = CommonUtil.postWithSign(url, nameValues);
			if (json != null && !"".equals(json)) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String code = jsonObject.getString("code");
					// The balance is read from the "goldcoin" field of the JSON object held as a
					// string under "info".
					price = "1000".equals(code) ? CommonUtil.getJsonString(new JSONObject(jsonObject.getString("info")), "goldcoin", "0") : "0";
				} catch (JSONException e) {
				}
			}
		}
		// 消息处理
		this.popup.handler.sendMessage(this.popup.handler.obtainMessage(2, price));
	}
}
