// Stand-in for com.fentenix.mpay.ifmgr.SDKApi, the entry point of the payment SDK (no registry
// serves it): a plain billing stand-in with the calls the app makes, init(context, mode, appId) and
// startPay(activity, params, callback). It keeps the settings, shows no screen and answers each
// payment at once with 1002 (not paid); only a test's own setPayResult(1001) makes it answer paid.
package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.content.Context;

public class SDKApi {
	static String appId;
	static int mode;
	static int payResult = 1002;

	public static void init(Context context, int mode, String appId) {
		SDKApi.mode = mode;
		SDKApi.appId = appId;
	}

	public static void startPay(Activity activity, String params, IPayResultCallback callback) {
		callback.onPayResult(payResult, "", appId + "&" + params);
	}

	/** For tests only: the answer every payment gets from now on (1001 paid, 1002 not paid). */
	public static void setPayResult(int result) {
		payResult = result;
	}
}
