/*
 * Receives plugin results from PayPluginHandler.dispatchResult. In recharge mode, 1001 shows a
 * toast and goes back, 1004 goes back, and other codes are ignored. For a payment, 1001 records
 * event 22104 and runs checkRegistration, 1004 cancels, 1003 resumes the cashier, 10032 is
 * ignored, and every other code fails with 1002.
 */
package com.fentenix.ui;

import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PluginResultListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;

final class PayResultListener implements PluginResultListener {

	final boolean recharge;

	PayResultListener(PayController controller, boolean recharge) {
		this.controller = controller;
		this.recharge = recharge;
	}

	final PayController controller;

	@Override
	public final void onResult(int resultStatus, String webResult, int webResultStatus) {

		if (recharge) {
			if (resultStatus == 1001) {
				Toast.makeText(controller.activity, "充值成功!",
						Toast.LENGTH_SHORT).show();
				controller.flow.goBack();
			} else if (resultStatus == 1004) {
				controller.flow.goBack();
			}
		} else {
			String TAG = PayController.TAG;
			Logger.debug("resultCode:" + resultStatus);
			if (resultStatus == 1001) {
				StatisticsUtils.onEvent("22104", null);
				controller.checkRegistration();
			} else if (resultStatus == 1004) {
				controller.cancelPay();
			} else if (resultStatus != 10032) {

				if (resultStatus == 1003) {
					controller.flow.resumeCashier();
				} else {
					controller.showPayFailure();
				}
			}
		}
	}
}
