// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the sign-in listener under the obfuscated names
// the app calls: a(values) = onComplete, a() = onCancel, a(exception) = onWeiboException.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface b {

	void a(Bundle values);

	void a();

	void a(WeiboException e);
}
