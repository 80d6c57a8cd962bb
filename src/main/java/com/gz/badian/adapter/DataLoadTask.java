/*
 * Fetches the ad list from url with dataMap and stores it in owner.ads. It then posts message 1
 * carrying that list to the owner's handler.
 */
package com.gz.badian.adapter;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

final class DataLoadTask implements Runnable {
        final YanYiAdapter2 owner;
	private final String url;
	private final Map dataMap;

	DataLoadTask(YanYiAdapter2 owner, String url, Map dataMap) {
            this.owner = owner;
		this.url = url;
		this.dataMap = dataMap;
	}

	public final void run() {
		owner.ads = CommonUtil.requestAdList(url, dataMap);
		owner.handler.sendMessage(owner.handler.obtainMessage(1, owner.ads));
	}
}
