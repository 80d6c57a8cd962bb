// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: the app's
// registration with Weibo (app key, redirect URL, scope), under the obfuscated name the app calls
// it by (the SDK's AuthInfo or WeiboAuth, by its version); the sign-in itself is
// com.sina.weibo.sdk.auth.sso.SsoHandler's.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class a_2 {

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
	}
}
