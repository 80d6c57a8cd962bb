// Stand-in for com.fentenix.mpay.ifmgr.IPayResultCallback, the payment SDK's result callback (no
// registry serves it), as the SDK's PayController calls it: onPayResult(resultCode, signValue,
// resultInfo), 1001 paid, 1002 failed, 1004 cancelled.
package com.fentenix.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
