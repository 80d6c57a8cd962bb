/*
 * Login callback after the poller gives up waiting: code 0 requests pricing, any other code fails
 * with 1002, and no event is recorded.
 */
package com.fentenix.ui;

import com.fentenix.mpay.ifmgr.IAccountCallback;

final class TimeoutFallbackCallback implements IAccountCallback {
	TimeoutFallbackCallback(PreReadPoller poller) {
		this.poller = poller;
	}

	final PreReadPoller poller;

	@Override
	public final void onCallBack(int code, String msg) {
		if (code == 0) {
			poller.controller.requestPricing();
		} else {
			poller.controller.showPayFailure();
		}
	}

}
