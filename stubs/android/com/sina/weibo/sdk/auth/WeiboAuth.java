// Stand-in for the Weibo SDK (com.sina.weibo.sdk): web sign-in under its plain names. anthorize
// answers, on the main thread, with the identity the run or the test gives (see
// com.sina.weibo.sdk.auth.sso.SsoHandler), else takes the SDK's cancel path.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(final WeiboAuthListener listener) {
		final Bundle values = com.sina.weibo.sdk.auth.sso.SsoHandler.signIn();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (values == null) {
					listener.onCancel();
				} else {
					listener.onComplete(values);
				}
			}
		});
	}
}
