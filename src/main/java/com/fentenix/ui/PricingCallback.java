/*
 * Login callback for the OFF or FAIL preread path of startPay. Code 0 records event 12600 with the
 * account status message, then requests pricing; any other code fails the payment with 1002.
 */
package com.fentenix.ui;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.AccountService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;

import java.util.HashMap;

final class PricingCallback implements IAccountCallback {
	PricingCallback(PayController controller) {
		this.controller = controller;
	}

	final PayController controller;

	@Override
	public final void onCallBack(int code, String msg) {
		if (code == 0) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("msg", AccountService.getInstance().statusMessage + "");
			StatisticsUtils.onEvent("12600", params);
			controller.requestPricing();
		} else {
			controller.showPayFailure();
		}

	}

}
