// Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which no registry serves.
// Sign-in: login answers, on the main thread as the SDK does, with the identity the run or the
// test gives it (system properties badian.qq.openid and badian.qq.token): openid, access_token and
// expires_in, as QQ hands them over; without them it takes the SDK's cancel path.
// Share: shareToQQ keeps the shared bundle in lastShare (for a test to read) and answers done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** The last bundle handed to shareToQQ. */
	public static volatile Bundle lastShare;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	private String accessToken;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void logout(Context context) {
		accessToken = null;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String openid = System.getProperty("badian.qq.openid");
		final String token = System.getProperty("badian.qq.token");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (openid == null || token == null) {
					listener.onCancel();
					return;
				}
				JSONObject values = new JSONObject();
				try {
					values.put("ret", 0);
					values.put("openid", openid);
					values.put("access_token", token);
					values.put("expires_in", "7776000");
				} catch (JSONException e) {
				}
				accessToken = token;
				listener.onComplete(values);
			}
		});
		return 0;
	}

	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		lastShare = params;
		handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject values = new JSONObject();
				try {
					values.put("ret", 0);
				} catch (JSONException e) {
				}
				listener.onComplete(values);
			}
		});
	}
}
