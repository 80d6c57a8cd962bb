/*
 * Reports the activity's dynamic post by sending its id, the owner's id and the value from
 * CommonUtil.getMacAddress as a signed request. A "1000" code posts handler message 4. An empty
 * reply, unparsable JSON or any other code posts message 5.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ReportTask implements Runnable {

	ReportTask(DynMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void run() {

		String url = Constant.reportUrl;
		Map map = new HashMap();
		map.put("rid", activity.dynId);
		map.put("buserid", activity.buserId);
		map.put("mac",
				CommonUtil.getMacAddress(activity));
		String reStr = CommonUtil.postWithSign(url, map);
		JSONObject jsonObjecet = null;
		if (reStr != null && !"".equals(reStr)) {
			try {
				jsonObjecet = new JSONObject(reStr);
				// getJsonString with a "" default means a missing code is treated as a failure
				// rather than throwing.
				String returnCode = CommonUtil.getJsonString(jsonObjecet,
						"code", "");
				if ("1000".equals(returnCode)) {
					activity.handler.sendEmptyMessage(4);
					// Returning here skips message 5 below.
					return;
				}

			} catch (Exception e) {
			}
		}
		activity.handler.sendEmptyMessage(5);
	}

	final DynMsgActivity activity;
}
