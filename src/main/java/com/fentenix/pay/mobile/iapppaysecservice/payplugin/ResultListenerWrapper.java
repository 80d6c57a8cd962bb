/*
 * Wraps a PayResultListener so each result first updates shared state (PayConstants.errorMessage
 * and OpenIdManager's balance) and only then reaches the delegate.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import com.fentenix.openid.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;

final class ResultListenerWrapper implements PayResultListener {

	final boolean virtualCurrency;

	final PayResultListener delegate;

	ResultListenerWrapper(boolean vc, PayResultListener delegate) {
		virtualCurrency = vc;
		this.delegate = delegate;
	}

	// Keeps the last error message for non-virtual payments and updates the balance.
	@Override
	public final void onResult(int status, String orderDesc, int balance) {
		// Statuses 1002, 1003 and 10032 store orderDesc as the message, and any other status
		// clears it. Virtual payments leave it untouched.
		if (status == 1003
				|| status == 1002) {
			if (!virtualCurrency) {
				PayConstants.errorMessage = orderDesc;
			}
		} else if (status == 10032) {
			if (!virtualCurrency) {
				PayConstants.errorMessage = orderDesc;
			}
		} else if (!virtualCurrency) {
			PayConstants.errorMessage = "";
		}

		// A balance of 0 keeps the stored value, though the delegate still receives 0.
		if (balance != 0) {
			OpenIdManager.getInstance().balance = balance;
		}

		delegate.onResult(status, orderDesc, balance);
	}

}
