/*
 * Background task that fetches the gift list for one type id. It sends the id as the "typeid"
 * parameter to the gift URL. The returned list goes to the dialog's handler as message 0, so it is
 * handled on that handler's thread.
 */
package com.gz.badian.uitl.pop;

import android.os.Message;

import com.gz.badian.bean.LiWu;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LiWuListLoader implements Runnable {
	final GiftDialog popup;
	private final String typeId;

	LiWuListLoader(GiftDialog popup, String typeId) {
		this.popup = popup;
		this.typeId = typeId;
	}

	@Override
	public final void run() {
		String url = Constant.getGiftUrl;
		Map<String, Object> params = new HashMap<>();
		params.put("typeid", typeId);
		List<LiWu> result = CommonUtil.requestGiftList(url, params);
		Message msg = popup.handler.obtainMessage(0, result);
		popup.handler.sendMessage(msg);
	}
}
