// Stand-in for the Weibo SDK (com.sina.weibo.sdk): web sign-in under its plain names. anthorize
// answers, on the main thread, with the identity the run or the test gives (see
// com.sina.weibo.sdk.auth.sso.SsoHandler), else takes the SDK's cancel path.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(WeiboAuthListener listener) {
		com.sina.weibo.sdk.auth.sso.SsoHandler.answer(listener);
	}
}
