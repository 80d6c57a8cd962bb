/*
 * Main tab screen. It hosts four fragments through HomeTabAdapter and publishes the activity and
 * three image loaders as static fields for other code. onCreate records the network type,
 * registers receivers for connectivity changes and XMPP close, registers for push, and sets up
 * Weibo SSO. It also loads server addresses from the "user" preferences and starts background
 * threads that fetch the domain config, the welcome data and a check string, and that connect to
 * XMPP. loginXmpp reports its outcome by sending codes to the handler. The back key needs two
 * presses to quit, and the second one closes the XMPP connection and kills the process.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.adapter.HomeTabAdapter;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.img.CacheDirUtil;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.uitl.pop.UpdateChecker;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class HomeTabActivity extends FragmentActivity {
	/**
	 * Set to this activity in onCreate and never cleared here.
	 */
	public static FragmentActivity instance;
	// 图片缓存
	public static ImageLoader smallImageLoader;
	public static ImageLoader mediumImageLoader;
	public static ImageLoader largeImageLoader;
	public List<Fragment> fragments;
	public static ImageView alertImage;// 消息一级入口提示
	public static ImageView alertImage2;// 消息一级入口提示2
	SharedPreferences preferences;
	String networkType;
	boolean closing;// 退出状态
	private int screenWidth;
	XMPPConnection connection;
	/**
	 * loginXmpp sends loginSuccessCode (2) or loginFailCode (3) to the handler, and it sends 110
	 * for a frozen user.
	 */
	int initCode = 1;
	int loginSuccessCode = 2;
	int loginFailCode = 3;
	int codeFour = 4;
	int codeFive = 5;
	@SuppressLint("HandlerLeak")
	Handler handler = new HomeTabHandler(this);
	private a_2 weiboAuth;
	private SsoHandler weiboSsoHandler;
	boolean backPressedOnce = false;

	/**
	 * Needs connection to be set already, since it calls getChatManager on it directly.
	 */
	static void addChatListener(HomeTabActivity activity, String userName) {
		activity.connection.getChatManager().addChatListener(
				new MsgChatManagerListener(activity, userName));
	}

	// 登录聊天服务器，用户已冻结（冻结标记不为"0"）时不登录
	static void loginXmpp(HomeTabActivity activity, String userName,
			String password, String resource) {
		try {
			if (UserUtil.currentUser != null
					&& !"0".equals(UserUtil.currentUser.getFrozen())) {
				// A frozen user is never logged in. The logged-in flag is cleared instead.
				UserUtil.xmppLoggedIn = false;
				activity.handler.sendEmptyMessage(110);
			} else {
				// The resource is URL-encoded as UTF-8. After login an available presence is sent.
				// Any exception, including one from a null connection, leads to loginFailCode.
				activity.connection.login(userName, password,
						URLEncoder.encode(resource, "utf-8"));
				Presence presence = new Presence(Presence.Type.available);
				activity.connection.sendPacket(presence);
				activity.handler.sendEmptyMessage(activity.loginSuccessCode);
			}
		} catch (Exception ex) {
			activity.handler.sendEmptyMessage(activity.loginFailCode);
		}
	}

	// 登录成功后在后台线程登录聊天服务器
	static void onLoginSuccess(final HomeTabActivity activity,
			final String userId, final String password, final String userName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The user id is passed as the login name and the user name as the resource.
				loginXmpp(activity, userId, password, userName);
			}
		}).start();
	}

	final void startSync() {
		Thread thread = new Thread(new XmppConnectTask(this));
		thread.start();
	}

	/**
	 * Sends the MAC address and Build.MODEL to visitorUrl, using LoginTask on a new thread.
	 */
	static void registerDevice(HomeTabActivity activity) {
		String deviceUrl = Constant.visitorUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mac", CommonUtil.getMacAddress(activity));
		params.put("phonetype", Build.MODEL);
		new Thread(new LoginTask(activity, deviceUrl, params)).start();
	}

	// 微博授权登录处理
	public final SsoHandler getWeiboHandler() {
		return weiboSsoHandler;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back-key down events never reach super, and this method returns false for them; every
		// other event goes to super.
		boolean retValue = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press sets the flag, shows a toast and posts ResetFlagTask to run after
			// 2000 ms. A press while the flag is still true quits.
			if (!backPressedOnce) {
				backPressedOnce = true;
				Toast.makeText(getApplicationContext(), "再按一次返回键退出吧点",
						Toast.LENGTH_SHORT).show();
				(new Handler()).postDelayed(new ResetFlagTask(this), 2000);
			} else {
				Log.i("HomeTabActivity", "退出_tab");
				XmppConnection.closeConnection();
				this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else {
			retValue = super.dispatchKeyEvent(event);
		}
		return retValue;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed to the Weibo SSO handler only when data is not null and the request
		// code is not 100.
		if (weiboSsoHandler != null && data != null && requestCode != 100) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Both receivers are field initializers, so they already exist when onCreate registers them.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hometab);
		this.closing = false;
		boolean isWiFiAvailable = false;
		boolean isMobileAvailable = false;
		// networkType "1" is Wi-Fi, "2" is mobile, "3" is neither, judged by isAvailable().
		NetworkInfo wifiNetInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// NetworkInfo can be null on devices without that network type, and then the type counts
		// as unavailable.
		if (wifiNetInfo != null) {
			isWiFiAvailable = wifiNetInfo.isAvailable();
		}
		if (isWiFiAvailable) {
			this.networkType = "1";
		} else {
			NetworkInfo mobileNetInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetInfo != null) {
				isMobileAvailable = mobileNetInfo.isAvailable();
			}
			if (isMobileAvailable) {
				this.networkType = "2";
			} else {
				this.networkType = "3";
			}
		}

		IntentFilter cmFilter = new IntentFilter();
		cmFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, cmFilter);

		IntentFilter xmppFilter = new IntentFilter();
		xmppFilter.addAction("com.gz.badian.xmppclose");
		registerReceiver(xmppCloseReceiver, xmppFilter);

		preferences = this.getApplicationContext().getSharedPreferences("user",
				Context.MODE_PRIVATE);

		// XG注册消息推送功能
		try {
			XGPushConfig.enableDebug(this, false);
			XGPushManager.registerPush(this.getApplicationContext());
			String xgToken = XGPushConfig.getToken(this);
			String stateUrl = Constant.addActionUrl;
			String phoneType = Build.MODEL;
			String phoneCode = CommonUtil.getMacAddress(this
					.getApplicationContext());
			// type is always "0". The push token is read right after registerPush, and the request
			// is sent by AsyncRequestTask on its own thread.
			final Map<String, Object> params = new HashMap<String, Object>();
			params.put("phonetype", phoneType);
			params.put("phonecode", phoneCode);
			params.put("type", "0");
			params.put("xgtoken", xgToken);
			Thread stateThread = new Thread(new AsyncRequestTask(this,
					stateUrl, params));
			stateThread.start();

			SDKApi.init(this, 1, "YOUR_FENTENIX_APP_ID");
		} catch (Exception ex) {
		}
		alertImage = (ImageView) this.findViewById(R.id.alert_img);
		alertImage2 = (ImageView) this.findViewById(R.id.alert_img2);

		// 这里可进行分配的内存调优
		HomeTabActivity.instance = this;
		this.screenWidth = CommonUtil.getScreenWidth(this);
		smallImageLoader = new ImageLoader(this, screenWidth / 6);
		smallImageLoader.setCache(CacheDirUtil.getCacheDir(this, "cache"));
		mediumImageLoader = new ImageLoader(this, screenWidth / 3);
		mediumImageLoader.setCache(CacheDirUtil.getCacheDir(this, "cache"));
		largeImageLoader = new ImageLoader(this, screenWidth);
		largeImageLoader.setCache(CacheDirUtil.getCacheDir(this, "cache"));
		largeImageLoader.setLoadingImage(R.drawable.loading_def120);

		// The fragment order sets the tab order. The adapter is not kept in a field; only its
		// checked listener is attached.
		fragments = new ArrayList<Fragment>();
		fragments.add(new TabYanYiFm3());
		fragments.add(new TabBarFm());
		fragments.add(new TabMsgFm());
		fragments.add(new TabMoreFm());
		new HomeTabAdapter(this, fragments)
				.setListener(new HomeTabExtraCheckedListener(this));

		weiboAuth = new a_2(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", "");
		weiboSsoHandler = new SsoHandler(this, weiboAuth);

		// 域名
		Constant.webHostAlt = preferences.getString("domain_home",
				Constant.webHost);
		Constant.apiBase = preferences.getString("domain_app", Constant.appHost)
				+ "/";// 获取服务器地址，供接口访问
		Constant.serverAddress = preferences.getString("domain_openfire",
				Constant.serverIp);
		Thread domainThread = new Thread(new FetchDomainConfigTask(this));
		domainThread.start();

		// These threads and the XMPP connect task start one after another, with nothing setting
		// the order in which they finish.
		Thread welcomeThread = new Thread(new FetchWelcomeTask(this));
		welcomeThread.start();

		Thread alertThread = new Thread(new FetchCheckStrTask(this));
		alertThread.start();

		startSync();

		// 更新检查
		UpdateChecker checker = new UpdateChecker(this, true);
		checker.checkUpdate();
	}

	// 断开连接
	private BroadcastReceiver xmppCloseReceiver = new XmppCloseReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that is not registered throws, and that exception is ignored
		// here.
		try {
			if (networkReceiver != null) {
				unregisterReceiver(networkReceiver);
			}
			if (xmppCloseReceiver != null) {
				unregisterReceiver(xmppCloseReceiver);
			}
		} catch (Exception ex) {
		}
	}
}
