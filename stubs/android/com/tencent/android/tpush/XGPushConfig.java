// Stand-in for Tencent's push SDK settings (XG): the device token is the one the run or the test
// gives (system property badian.xg.token); without it the device is unregistered (null).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean debug) {
	}

	public static String getToken(Context context) {
		return System.getProperty("badian.xg.token");
	}
}
