/*
 * Launch screen that decides how to reach the home tab. With no connected network, onCreate stops
 * at a dialog. Otherwise it starts FaceInitTask on a new thread, reads the saved account from the
 * "user" preferences, and takes one of three paths: LoginThread for email, ThirdPartyLoginThread
 * for a stored token, or a one-second delayed ActivityRefreshTask as guest. handler receives login
 * results: a failure message clears UserUtil.currentUser, and every message ends in
 * refreshActivity, which opens HomeTabActivity and finishes this screen.
 */
package com.gz.badian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.User;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.gz.badian.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 启动页：检查网络，初始化表情，用保存的账号（邮箱或第三方）登录，或以游客进入首页
 */
public class MainActivity extends Activity {

	User loginUser;
	/**
	 * These hold the saved email and password read in onCreate, or empty strings when nothing is
	 * saved.
	 */
	String username;
	String password;
	SharedPreferences preferences;
	String phoneType;
	String phoneCode;
	String channel;
	/**
	 * handler checks only msgLoginFail, so any other what value is treated as success.
	 */
	final int msgLoginOk = 1;
	final int msgLoginFail = 2;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == msgLoginFail) {
				// With the user cleared, code run after this sees no logged-in user.
				UserUtil.currentUser = null;
			}
			refreshActivity();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		handler.post(new StatusHeightLogTask(this));

		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no network the method returns before face init, preference loading and login, and
		// the dialog's buttons decide what happens next.
		if (info == null || !info.isConnected()) {
			showNetAlert();
			return;
		}
		new Thread(new FaceInitTask(this)).start();

		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		phoneType = Build.MODEL;
		phoneCode = CommonUtil.getMacAddress(this);
		channel = CommonUtil.getChannelId(this);
		// type selects the login kind: "1" is email and "3" reads its token from
		// AccessTokenKeeper. "5" skips the expiry check, and any other non-empty type needs
		// expires_in later than now.
		String type = preferences.getString("type", "");
		username = preferences.getString("email", "");
		password = preferences.getString("password", "");
		String openid = preferences.getString("openid", "");
		String accessToken = preferences.getString("access_token", "");
		long expiresIn = preferences.getLong("expires_in", 0);
		if ("3".equals(type)) {
			// 微博的 Token 由 AccessTokenKeeper 保存
			Oauth2AccessToken weiboToken = AccessTokenKeeper.readToken(this);
			openid = weiboToken.getUid();
			accessToken = weiboToken.getToken();
			// This value is compared with System.currentTimeMillis below, so it is used as an
			// absolute time in milliseconds.
			expiresIn = weiboToken.getExpiresTime();
		}
		// Example: type "2" with a token and expires_in 0 fails the expiry test, so the guest path
		// runs, while type "5" with the same values goes to third-party login.
		if ("1".equals(type) && !"".equals(username)) {
			// 邮箱登录
			new LoginThread(this).start();
		} else if (!"".equals(type) && !"".equals(accessToken)
				&& ("5".equals(type) || expiresIn > System.currentTimeMillis())) {
			// 第三方登录（QQ、微博、微信；微信存的 expires_in 不是期限）
			new ThirdPartyLoginThread(this, openid, type, accessToken).start();
		} else {
			// 游客
			handler.postDelayed(new ActivityRefreshTask(this), 1000);
		}
	}

	/** 无网络提示：取消退出，或去设置网络 */
	private void showNetAlert() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.dialog_net_alert, null);
		dialog.setView(view);
		view.findViewById(R.id.net_cancel).setOnClickListener(new CancelFinishClickListener(this, dialog));
		view.findViewById(R.id.net_settings).setOnClickListener(new WirelessSettingsClickListener(this, dialog));
		dialog.show();
	}

	/** 进入首页 */
	final void refreshActivity() {
		// finish removes the launch screen from the back stack, so Back from home does not return
		// here.
		startActivity(new Intent(this, HomeTabActivity.class));
		finish();
	}
}
