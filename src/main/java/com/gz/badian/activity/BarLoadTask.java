/*
 * Fetches a bar by id through CommonUtil.requestBar and hands the result to the activity's
 * audioHandler as message 2.
 */
package com.gz.badian.activity;

import android.os.Message;

import com.gz.badian.bean.Bar;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取酒吧信息任务
 */
final class BarLoadTask implements Runnable{
	private final String barId;
	final YanYiBaDian2Activity activity;

	BarLoadTask(YanYiBaDian2Activity act, String id){
		activity = act;
		barId = id;
	}
	
	@Override
	public final void run() {
		//通过接口获取酒吧信息
		String url = Constant.getBarUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", barId);
		Bar b = CommonUtil.requestBar(url, params);
		// The returned Bar is passed unchecked as the message object, so the handler for message 2
		// receives whatever requestBar yields.
		Message msg = activity.audioHandler.obtainMessage(2, b);
		activity.audioHandler.sendMessage(msg);
	}

}
