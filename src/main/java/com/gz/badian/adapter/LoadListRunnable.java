/*
 * Fetches the ad list with CommonUtil.requestAdList on whatever thread runs this. It then hands
 * the result as the obj of a message with what 1 to the owner's autoScrollHandler, so the result
 * is handled on that handler's thread.
 */
package com.gz.badian.adapter;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

/**
 * 加载广告列表，结果以消息 1 交给 DynAdapter 的 autoScrollHandler
 */
final class LoadListRunnable implements Runnable {
	final DynAdapter owner;
	private final String url;
	private final Map dataMap;

	LoadListRunnable(DynAdapter owner, String url, Map dataMap) {
		this.owner = owner;
		this.url = url;
		this.dataMap = dataMap;
	}

	@SuppressWarnings("unchecked")
	public final void run() {
		owner.autoScrollHandler.sendMessage(owner.autoScrollHandler.obtainMessage(1,
				CommonUtil.requestAdList(url, dataMap)));
	}
}
