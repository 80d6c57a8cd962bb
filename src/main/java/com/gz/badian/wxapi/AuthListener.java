/*
 * Weibo authorization callback. On completion it parses the returned Bundle into a token and saves
 * it through AccessTokenKeeper only if the session is valid; cancel and errors are ignored.
 */
package com.gz.badian.wxapi;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class AuthListener implements WeiboAuthListener {
	private Oauth2AccessToken accessToken;
	private Context context;

	public AuthListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCancel() {
		// 取消授权
	}

	@Override
	public final void onComplete(Bundle values) {
		System.out.println("ffffffffffffffffffffffffffffffffAuthListener");
		accessToken = Oauth2AccessToken.parseAccessToken(values);
		// An invalid token is dropped, so any earlier saved token stays.
		if (accessToken.isSessionValid()) {
			// 保存AccessToken信息
			AccessTokenKeeper.writeToken(context, accessToken);
		}
	}

	@Override
	public final void onWeiboException(WeiboException e) {

	}
}
