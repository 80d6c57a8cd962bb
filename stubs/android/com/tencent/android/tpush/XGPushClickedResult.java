// Stand-in for Tencent's push SDK (XG): the click on a push notification, as XGPushManager's
// stand-in hands it over (its custom content).
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final String customContent;

	XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
