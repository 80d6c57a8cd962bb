/*
 * Ends the payment with result 1001 when the account guide reports code 0 or 2, and ignores every
 * other code.
 */
package com.fentenix.ui;

import com.fentenix.mpay.ifmgr.IAccountCallback;

final class AccountLoginCallback implements IAccountCallback {
	final PayController controller;

	AccountLoginCallback(PayController controller) {
		this.controller = controller;
	}

	@Override
	public final void onCallBack(int code, String token) {
		if (code == 0 || code == 2) {
			controller.finishWithResult(1001);
		}

	}

}
