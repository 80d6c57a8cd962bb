/*
 * Closes the cancel-confirmation dialog, logs, records a statistics event chosen by uiMode, then
 * reports status 1002 with the kept message to the listener it was given.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;
import com.fentenix.plat.MyApplication;

final class CancelListener implements DialogInterface.OnClickListener {

	final PayResultListener listener;
	final String message;

	CancelListener(PayResultListener l, String msg) {
		listener = l;
		message = msg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Logger.log("alipay pay error, backGround pricing error!!");
		// uiMode 0 selects one event id and any other value selects the other.
		if (MyApplication.getInstance().uiMode == 0) {
			StatisticsUtils
					.onEvent("22341", null);
		} else {
			StatisticsUtils
					.onEvent("22441", null);
		}
		listener.onResult(1002, message, 0);
	}
}
