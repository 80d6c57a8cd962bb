/*
 * Starts a WeChat login. When owner.clickEnabled is true it clears the flag, hides the keyboard,
 * registers the app with the WeChat SDK and sends a SendAuth request with scope snsapi_userinfo
 * and state "badian". This class never sets clickEnabled back to true.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class WeixinLoginClickListener implements View.OnClickListener {
	final LoginPopup owner;
	private final InputMethodManager inputManager;
	private final EditText mailField;

	WeixinLoginClickListener(LoginPopup loginPopup, InputMethodManager m, EditText e) {
		owner = loginPopup;
		inputManager = m;
		mailField = e;
	}

	@Override
	public final void onClick(View v) {
		if (owner.clickEnabled) {
			owner.clickEnabled = false;
			inputManager.hideSoftInputFromWindow(mailField.getWindowToken(), 0);
			IWXAPI wxapi = WXAPIFactory.createWXAPI(owner.activity, "YOUR_WECHAT_APP_ID", false);
			wxapi.registerApp("YOUR_WECHAT_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "badian";
			wxapi.sendReq(req);
		}
	}
}
