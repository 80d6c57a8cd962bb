// Stand-in for Tencent's QQ open SDK (com.tencent.tauth): the listener of a sign-in or a share.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
