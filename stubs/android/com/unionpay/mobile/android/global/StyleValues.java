// Stand-in for the UnionPay payment SDK's style values (com.unionpay.mobile.android.global),
// which no registry serves: the shadow alphas UiStyleConfig reads. The SDK's own values are not
// known; these are plain choices.
package com.unionpay.mobile.android.global;

public final class StyleValues {

	public static final float listShadowAlpha = 0.2f;
	public static final float controlShadowAlpha = 0.3f;
	public static final float highlightShadowAlpha = 0.4f;
	public static final float panelShadowAlpha = 0.5f;
}
