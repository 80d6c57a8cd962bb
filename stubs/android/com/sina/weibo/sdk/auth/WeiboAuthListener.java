// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the sign-in listener under its plain names,
// as WeiboAuth and SsoHandler call it.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
