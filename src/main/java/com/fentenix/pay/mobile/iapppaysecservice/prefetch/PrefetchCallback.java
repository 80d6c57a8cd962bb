/*
 * Receives the outcome of the account load started by DataPrefetcher. It sets PrefetchStatus to
 * SUCCESS or FAIL, either of which lets a later prefetchData call load again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.prefetch;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.OpenIdManager;
import com.fentenix.openid.account.AccountSession;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;

import java.util.HashMap;

final class PrefetchCallback implements IAccountCallback {
	@Override
	public final void onCallBack(int status, String result) {
		// the token itself is not written to the log
		Logger.log("preGettingData over! tokenID="
				+ (AccountSession.getInstance().getTokenId() != null ? "***" : "null"));
		// Only status 0 logs event 12700 and marks success; every other status marks failure.
		if (status == 0) {
			HashMap<String, String> map = new HashMap<String, String>();
			// String concatenation turns a null lastMessage into the text "null" rather than
			// failing.
			map.put("msg", "" + OpenIdManager.getInstance().lastMessage);
			StatisticsUtils.onEvent("12700", map);
			PrefetchStatus.state = PrefetchStatus.State.SUCCESS;
		} else {
			PrefetchStatus.state = PrefetchStatus.State.FAIL;
		}
	}
}
