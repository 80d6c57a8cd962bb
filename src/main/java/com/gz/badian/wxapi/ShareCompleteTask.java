/*
 * Runnable whose run method only calls CommonUtil.checkUserStatus, holding the WXEntryActivity
 * passed at construction.
 */
package com.gz.badian.wxapi;

import com.gz.badian.util.CommonUtil;

final class ShareCompleteTask implements Runnable {
	final WXEntryActivity activity;
	ShareCompleteTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CommonUtil.checkUserStatus();
	}
}
