/*
 * Background task started after a successful Weibo post; it runs CommonUtil.checkUserStatus off
 * the main thread.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.util.CommonUtil;

final class PostShareTask implements Runnable {
	final WeiboRequestListener listener;

	PostShareTask(WeiboRequestListener listener) {
		this.listener = listener;
	}

	public final void run() {
		CommonUtil.checkUserStatus();
	}
}
