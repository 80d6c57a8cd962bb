// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: the statuses API under
// its plain names, a plain status post only. update(content, lat, long, listener) keeps the post and
// the token it was made with (lastStatus, lastToken) and answers the listener's onComplete, on the
// main thread, with the new status as Weibo hands it back ({"id", "text"}); nothing leaves the machine.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class StatusesAPI {

	public static String lastStatus;
	public static String lastToken;

	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void update(final String content, String lat, String lon, final RequestListener listener) {
		lastStatus = content;
		lastToken = accessToken.getToken();
		final String status = "{\"id\":" + System.currentTimeMillis() + ",\"text\":" + JSONObject.quote(content) + "}";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(status);
			}
		});
	}
}
