// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the single-sign-on handler under the SDK's
// names (authorize, authorizeCallBack). Sign-in answers, on the main thread, with the identity the
// run or the test gives (system properties badian.weibo.uid and badian.weibo.token) as Weibo hands
// it over (uid, access_token, expires_in); without them it takes the SDK's cancel path. No Weibo
// app is started, so no activity result comes back to the callback.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public SsoHandler(Activity activity, a_2 authInfo) {
	}

	/** The values Weibo hands over for the given identity, or null without one. */
	public static Bundle signIn() {
		String uid = System.getProperty("badian.weibo.uid");
		String token = System.getProperty("badian.weibo.token");
		if (uid == null || token == null) {
			return null;
		}
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", token);
		values.putString("expires_in", "86400");
		return values;
	}

	public void authorize(WeiboAuthListener listener) {
		answer(listener);
	}

	/** Answers the listener on the main thread with signIn()'s values, or cancels without them. */
	public static void answer(final WeiboAuthListener listener) {
		final Bundle values = signIn();
		handler.post(new Runnable() {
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

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
