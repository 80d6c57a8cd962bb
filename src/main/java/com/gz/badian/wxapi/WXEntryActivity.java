/*
 * Receives WeChat SDK callbacks for login and share. A successful auth response hands its code to
 * WxTokenTask, which calls loginWithWeixin on that worker thread. A successful server login sets
 * UserUtil.currentUser and posts message 1 to the LoginHandler, which starts XmppLoginTask.
 * xmppConnection and loginRetryCount are written by XmppLoginTask.
 */
package com.gz.badian.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@SuppressLint("HandlerLeak")
	Handler handler = new LoginHandler(this);

	private String deviceModel;
	private String phoneCode;
	private String channel;
	XMPPConnection xmppConnection;

	/**
	 * Counts failed XMPP login attempts across XmppLoginTask retries; at 5 the task gives up.
	 */
	int loginRetryCount = 0;

	public static AlertDialog showFrozenDialog(final Activity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();

		// Back and outside touches cannot dismiss it; the exit button ends the process.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();

		// 全宽、居中显示的冻结提示框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		// The content is set after show() so it replaces the layout that AlertDialog installs when
		// it is shown.
		window.setContentView(R.layout.dialog_login_frozen);

		View btnOkView = window.findViewById(R.id.no_btn);

		btnOkView.setOnClickListener(new ExitClickListener(activity));

		return dialog;
	}

	/**
	 * Runs on the WxTokenTask thread, so it may block on the network. Errors are swallowed, and a
	 * null user leaves state unchanged.
	 */
	public final void loginWithWeixin(String unionid, String openid,
			String access_token) {
		try {
			String url = Constant.connectUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", openid);
			params.put("unionid", unionid);
			// Type 5 marks a WeChat login, matching the type saved below.
			params.put("type", 5);
			params.put("appid", "YOUR_WX_APP_ID");
			params.put("access_token", access_token);
			params.put("phonetype", this.deviceModel);
			params.put("phonecode", this.phoneCode);
			params.put("channel", this.channel);
			User user = CommonUtil.requestUserInfo(url, params);
			if (user != null) {
				UserUtil.currentUser = user;
				// handler runs message 1 on the main thread, where the new user's frozen flag is
				// checked.
				handler.sendEmptyMessage(1);
				UserUtil.saveLoginInfo(this, "", "", "5");
				// An expires_in of "1" stores an expiry one second from now (now + 1000 ms).
				UserUtil.saveThirdPartyToken(this, openid, access_token, "1",
						unionid);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// handleIntent passes the incoming SDK intent to this activity's onReq or onResp.
		wxApi.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
		deviceModel = Build.MODEL;
		phoneCode = CommonUtil.getMacAddress(this);
		channel = CommonUtil.getChannelId(this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out
				.println("wwwwwwwwwwwwwwwwwwwww:" + resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Only an auth response carries a code; any other successful response is treated as a
			// share.
			if (resp instanceof SendAuth.Resp) {
				// 拿到了微信返回的code,立马再去请求TokenAPI
				String code = ((SendAuth.Resp) resp).code;
				Thread thread = new Thread(new WxTokenTask(this, code));
				thread.start();
			} else {
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
				Thread thread = new Thread(new ShareCompleteTask(this));
				thread.start();
			}

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			System.out.println("wwwwwwwwwwwwwwwwwwwww3:");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			System.out.println("wwwwwwwwwwwwwwwwwwwww4:");
			if (resp instanceof SendAuth.Resp) {
				Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
		// Every branch ends here, so the activity closes after one callback while the threads it
		// started keep a reference to it.
		finish();
	}

}
