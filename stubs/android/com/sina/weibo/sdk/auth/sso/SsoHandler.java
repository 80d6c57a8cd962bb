// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the single-sign-on handler under its plain
// name, as part of the app calls it; the work is com.sina.weibo.sdk.auth.a.a's.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.a_2;

public class SsoHandler extends com.sina.weibo.sdk.auth.a.a {

	public SsoHandler(Activity activity, a_2 authInfo) {
		super(activity, authInfo);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}
}
