/*
 * Runnable that startPay posts while preread is still in progress; it re-posts itself every 1000
 * ms on the same handler. On SUCCESS it resets the status to OFF and requests pricing. On FAIL it
 * clears the token and logs in through PreReadFallbackCallback. After too many pending checks it
 * logs in through TimeoutFallbackCallback. Every exit dismisses the progress dialog and removes
 * any queued run of this poller.
 */
package com.fentenix.ui;

import android.app.ProgressDialog;
import android.os.Handler;

import com.fentenix.openid.AccountService;
import com.fentenix.openid.store.SessionStore;
import com.fentenix.pay.mobile.iapppaysecservice.predata.PreDataConstants;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class PreReadPoller implements Runnable {
	PreReadPoller(PayController controller, ProgressDialog dialog,
			Handler handler) {
		this.controller = controller;
		this.dialog = dialog;
		this.handler = handler;
		pollCount = 0;
	}

	final PayController controller;

	private volatile int pollCount;

	final ProgressDialog dialog;

	final Handler handler;

	@Override
	public final void run() {
		if (PreDataConstants.preGettingDataStatus == PreDataConstants.PreDataStatus.SUCCESS) {
			dialog.dismiss();
			handler.removeCallbacks(this);
			String TAG = PayController.TAG;
			Logger.debug("预读成功,则直接进入收银台实现批价!");
			PreDataConstants.preGettingDataStatus = PreDataConstants.PreDataStatus.OFF;
			controller.requestPricing();
		} else if (PreDataConstants.preGettingDataStatus == PreDataConstants.PreDataStatus.FAIL) {
			dialog.dismiss();
			pollCount = 0;
			handler.removeCallbacks(this);
			String TAG = PayController.TAG;
			Logger.debug("预读失败则走原始流程!");
			SessionStore.getInstance().setToken("");
			AccountService.getInstance().login(controller.activity, new PreReadFallbackCallback(this));

		} else {
			// 每秒轮询一次, 超过60次则放弃等待预读
			if (pollCount > 60) {
				dialog.dismiss();
				handler.removeCallbacks(this);
				String TAG = PayController.TAG;
				Logger.debug("超过预期时间则走原始流程!");
				SessionStore.getInstance().setToken("");
				AccountService.getInstance().login(controller.activity,
						new TimeoutFallbackCallback(this));
				return;
			}
			pollCount = 1 + pollCount;
			handler.postDelayed(this, 1000);
		}
	}
}
