/*
 * Login callback used after the poller sees preread FAIL. Code 0 records event 12600 with the
 * account status message and then requests pricing; any other code fails the payment with 1002.
 */
package com.fentenix.ui;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.AccountService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;

import java.util.HashMap;

final class PreReadFallbackCallback implements IAccountCallback {
	PreReadFallbackCallback(PreReadPoller poller) {
		this.poller = poller;
	}

	final PreReadPoller poller;

	@Override
	public final void onCallBack(int code, String msg) {
		if (code == 0) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("msg", AccountService.getInstance().statusMessage + "");
			StatisticsUtils.onEvent("12600", params);
			poller.controller.requestPricing();
		} else {
			poller.controller.showPayFailure();
		}
	}
}
