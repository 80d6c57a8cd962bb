/*
 * Posts a signed request to the given URL with the given parameters on whatever thread runs it,
 * and discards both the response and any exception the call throws.
 */
package com.gz.badian.activity;

import com.gz.badian.util.CommonUtil;

import java.util.Map;

final class AsyncRequestTask implements Runnable {

	AsyncRequestTask(HomeTabActivity activity, String url, Map params) {
		this.activity = activity;
		this.url = url;
		this.params = params;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		try {

			CommonUtil.postWithSign(url, params);
			return;

		} catch (Exception exception) {
			return;
		}
	}

	private final String url;
	@SuppressWarnings("rawtypes")
	private final Map params;
	final HomeTabActivity activity;
}
