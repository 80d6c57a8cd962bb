/*
 * Preloads account data: prefetchData starts an OpenIdManager account load, and PrefetchCallback
 * writes its outcome into PrefetchStatus.
 */
package com.fentenix.pay.mobile.iapppaysecservice.prefetch;

import android.app.Activity;

import com.fentenix.openid.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

/**
 * 预取数据工具类
 *
 */
public final class DataPrefetcher {
	public static void prefetchData(Activity activity) {
		Logger.log("preGettingData start!");
		// Without a network the call only logs and leaves the state unchanged.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Logger.log("network invaliable,preGettingData fail");
			return;
		}
		PrefetchStatus.State current = PrefetchStatus.state;
		// INIT or DEALING blocks a new load, so repeat calls while one is running do nothing.
		if (current == PrefetchStatus.State.INIT
				|| current == PrefetchStatus.State.DEALING) {
			return;
		}
		PrefetchStatus.state = PrefetchStatus.State.INIT;
		PrefetchStatus.state = PrefetchStatus.State.DEALING;
		OpenIdManager.getInstance().loadAccount(activity,
				new PrefetchCallback());
	}
}
