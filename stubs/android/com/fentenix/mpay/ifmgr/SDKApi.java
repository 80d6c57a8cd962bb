// Stand-in for com.fentenix.mpay.ifmgr.SDKApi, the entry point of the payment SDK (no registry
// serves it): a plain billing stand-in with only the call the app makes, init(context, mode, appId).
// It keeps the settings and starts nothing; no purchase is ever made or reported paid here.
package com.fentenix.mpay.ifmgr;

import android.content.Context;

public class SDKApi {
	static String appId;
	static int mode;

	public static void init(Context context, int mode, String appId) {
		SDKApi.mode = mode;
		SDKApi.appId = appId;
	}
}
