/*
 * Builds and drives the login and registration popups. createLoginPopup inflates the login window,
 * builds the register window through createRegisterPopup, and wires listener classes that check
 * input and start email, QQ, Weibo or WeChat logins. Login work runs on background threads, which
 * report back by posting messages with the what codes below to messageHandler, a PopupHandler that
 * updates the UI on the thread that created it. clickEnabled is the shared gate the login buttons
 * check so a second login cannot start while one runs; the login threads set it back to true on
 * failure. Without setupHandler, Weibo SSO is skipped and no completion message reaches the
 * caller's handler.
 */
package com.gz.badian.uitl.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.gz.badian.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 登录/注册 Popup
 */
public final class LoginPopup {
	/**
	 * Context for every dialog, toast, preference read and inflation here, and read by the
	 * listener and thread classes through their owner field.
	 */
	Activity activity;
	private LayoutInflater layoutInflater;
	/**
	 * Newest login window from createLoginPopup; the error popups use their own locals and do not
	 * replace it.
	 */
	PopupWindow loginWindow;
	PopupWindow registerWindow;
	/**
	 * PopupHandler reads this when the chat-listener message arrives and calls getChatManager on
	 * it, so it must be non-null by then.
	 */
	XMPPConnection xmppConnection;
	/**
	 * This value, deviceId and channel are computed once in the constructor and sent with every
	 * server login as phonetype, phonecode and channel.
	 */
	String phoneModel;
	String deviceId;
	String channel;
	Oauth2AccessToken accessToken;
	TextView anchorView;/* 锚点布局 */
	/**
	 * Static, so it is shared by all LoginPopup instances and the last setupHandler call wins;
	 * PopupHandler sends sendWhat to it after the chat listener is attached.
	 */
	public static Handler sharedHandler;
	int sendWhat;
	public SsoHandler weiboSsoHandler;
	/**
	 * Cleared by each login button before it starts work and set back to true by the login threads
	 * when a login fails, so taps in between are ignored.
	 */
	boolean clickEnabled = true;
	boolean ready = true;
	String errorText;
	/**
	 * PopupHandler compares message.what against these codes in an if-else chain, so each must
	 * stay distinct.
	 */
	int loginSuccessWhat = 1;
	int loginFailWhat = 2;
	int registerSuccessWhat = 3;
	int registerFailWhat = 4;
	int chatListenerWhat = 5;
	int unknownErrorWhat = 6;
	/**
	 * Shown when a failure message carries no User object and for unknownErrorWhat.
	 */
	String defaultErrorMessage = "吧妹也不知道怎么了呢！调戏程序猿哥哥去！";
	// 处理登录/注册结果
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new PopupHandler(this);
	int counter = 0;

	/**
	 * Device model, MAC-based device id and channel id are read here once and reused for every
	 * server login this popup starts.
	 */
	public LoginPopup(Activity activity, TextView anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.layoutInflater = LayoutInflater.from(activity);
		this.phoneModel = Build.MODEL;
		this.deviceId = CommonUtil.getMacAddress(this.activity);
		this.channel = CommonUtil.getChannelId((Context) this.activity);
	}

	/** 重试聊天登录 */
	static void retryLogin(LoginPopup popup) {
		// Runs LoginRunnable on a new thread, the same way PopupHandler does after a login or
		// registration succeeds.
		new Thread(new LoginRunnable(popup)).start();
	}

	/**
	 * 弹出"账号冻结"对话框
	 * 
	 * @param activity
	 */
	public static AlertDialog showFrozenDialog(Activity activity) {
		// Not cancelable, so the back key does not close it and only the dialog's own button can
		// act.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(false);
		// show() comes first because AlertDialog builds its own content when first shown; setting
		// the size and content view before that would be overwritten.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_login_frozen);
		window.findViewById(R.id.no_btn).setOnClickListener(new ExitAppListener(activity));
		return dialog;
	}

	/**
	 * 弹出登录提醒对话框
	 */
	public final AlertDialog showAlertDialog() {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Unlike the frozen dialog, this one can be closed with the back key.
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_login_alert);
		Button yesBtn = (Button) window.findViewById(R.id.yes_btn);
		yesBtn.setOnClickListener(new DismissDialogShowPopupListener(this, dialog));
		Button noBtn = (Button) window.findViewById(R.id.no_btn);
		noBtn.setOnClickListener(new DismissDialogListener(this, dialog));
		return dialog;
	}

	/**
	 * 创建注册窗口
	 * 
	 * @param loginWindow
	 *            登录窗口
	 * @return 注册窗口
	 */
	public final PopupWindow createRegisterPopup(PopupWindow loginWindow) {
		final View layout = layoutInflater.inflate(R.layout.badian_register, null);
		// Height is screen height less the status bar, e.g. 1920 - 75 = 1845 px, so the window
		// fills the screen below the status bar.
		final PopupWindow registerWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, CommonUtil
				.getScreenHeight(activity) - CommonUtil.getStatusBarHeight(activity), false);
		// On older platform versions PopupWindow handles outside touches and the back key only
		// when it has a background, so an empty BitmapDrawable is set.
		registerWindow.setBackgroundDrawable(new BitmapDrawable());
		registerWindow.setOutsideTouchable(true);
		// Focusable so the EditTexts inside can take keyboard input.
		registerWindow.setFocusable(true);
		// Stored on the field as well as returned; each call replaces the previous register
		// window.
		this.registerWindow = registerWindow;
		// One InputMethodManager is shared by the back, sex and submit listeners so each can hide
		// the keyboard.
		final InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		final EditText mailInput = (EditText) layout.findViewById(R.id.regMail);// 邮箱
		final EditText nameInput = (EditText) layout.findViewById(R.id.regName);// 昵称
		final EditText passwordInput = (EditText) layout.findViewById(R.id.regPassword);// 密码
		final RadioButton btnSexMale = (RadioButton) layout.findViewById(R.id.sex_male_btn);
		final RadioButton btnSexFemale = (RadioButton) layout.findViewById(R.id.sex_female_btn);
		final ImageView regEmailDel = (ImageView) layout.findViewById(R.id.reg_email_del);
		final ImageView regNameDel = (ImageView) layout.findViewById(R.id.reg_name_del);
		final ImageView regPasswordDel = (ImageView) layout.findViewById(R.id.reg_password_del);

		// 返回键返回
		layout.findViewById(R.id.return_last).setOnClickListener(
				new RegisterBackListener(this, manager, mailInput, registerWindow));
		// 显示删除图标
		mailInput.addTextChangedListener(new EmailWatcher(this, regEmailDel));
		nameInput.addTextChangedListener(new NameWatcher(this, regNameDel));
		passwordInput.addTextChangedListener(new PasswordWatcher(this, regPasswordDel));
		// 删除邮箱/昵称/密码
		regEmailDel.setOnClickListener(new ClearTextListener(this, mailInput, regEmailDel));
		regNameDel.setOnClickListener(new ClearTextListenerB(this, nameInput, regNameDel));
		regPasswordDel.setOnClickListener(new ClearTextListenerC(this, passwordInput, regPasswordDel));
		// 性别选择
		final TextView sexText = (TextView) layout.findViewById(R.id.sex_text);
		// Both sex buttons get the same sex label and keyboard manager.
		btnSexMale.setOnClickListener(new HideKeyboardListener(this, sexText, manager));
		btnSexFemale.setOnClickListener(new HideKeyboardListenerB(this, sexText, manager));

		// 提交注册
		layout.findViewById(R.id.submit_btn).setOnClickListener(
				new RegisterClickListener(this, manager, mailInput, nameInput, passwordInput, btnSexMale, btnSexFemale,
						registerWindow, loginWindow));

		return registerWindow;
	}

	public final void setupHandler(Handler handler, int what, SsoHandler weiboSsoHandler) {
		// Replaces the handler for every LoginPopup instance because the field is static.
		LoginPopup.sharedHandler = handler;
		this.sendWhat = what;
		this.weiboSsoHandler = weiboSsoHandler;
	}

	/**
	 * 服务器登陆
	 * 
	 * @param username
	 * @param accessToken
	 * @param window
	 * @param type
	 *            登录方式(1为吧点号、2为腾讯QQ、3为新浪微博)
	 */
	public final void startServerLogin(String username, String accessToken, PopupWindow window, String type) {
		// The thread's constructor takes username, type, token and window in a different order
		// from this method's parameters; keep that mapping when editing. Type "2" is sent for QQ
		// and "3" for Weibo.
		new ServerLoginThread(this, username, type, accessToken, window).start();
	}

	/**
	 * 创建登录窗口
	 */
	public final PopupWindow createLoginPopup() {
		final View layout = layoutInflater.inflate(R.layout.badian_login, null);
		final PopupWindow loginWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, CommonUtil
				.getScreenHeight(activity) - CommonUtil.getStatusBarHeight(activity), false);
		loginWindow.setBackgroundDrawable(new BitmapDrawable());
		loginWindow.setOutsideTouchable(true);
		loginWindow.setFocusable(true);
		this.loginWindow = loginWindow;
		// The login threads set UserUtil.loginPopup again on success, and PopupHandler dismisses
		// whatever it points to when a login or registration succeeds.
		UserUtil.loginPopup = loginWindow;

		// The register window is built now, before any click, so the register button listener
		// holds a ready window; it also gets this login window.
		final PopupWindow registerWindow = createRegisterPopup(loginWindow);

		final InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		final EditText mailInput = (EditText) layout.findViewById(R.id.loginMail);// 邮箱登陆
		final EditText passwordInput = (EditText) layout.findViewById(R.id.loginPassword);// 密码
		final ImageView loginEmailDel = (ImageView) layout.findViewById(R.id.login_email_del);// 用户名叉
		final ImageView loginPasswordDel = (ImageView) layout.findViewById(R.id.login_password_del);// 密码叉

		// 返回键返回
		layout.findViewById(R.id.return_last).setOnClickListener(new DismissPopupListener(this, loginWindow));
		// 注册按钮显示注册窗
		layout.findViewById(R.id.reg_btn).setOnClickListener(
				new ShowPopupListener(this, manager, mailInput, registerWindow));

		// 读取缓存的用户名并绑定监听
		SharedPreferences userInfoPreferences = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		// An empty default means nothing is cached, and the field is then left blank.
		String cachedEmail = userInfoPreferences.getString("email", "");
		// 邮箱和密码输入框设置editText输入操作的监听
		if (!"".equals(cachedEmail)) {
			// Text is set before the watcher is added at the next step, so no watcher runs for it;
			// the icon is therefore shown here by hand.
			mailInput.setText(cachedEmail);
			loginEmailDel.setVisibility(View.VISIBLE);
		}
		mailInput.addTextChangedListener(new ClearIconTextWatcher(this, loginEmailDel));
		passwordInput.addTextChangedListener(new ClearIconTextWatcherB(this, loginPasswordDel));
		// 删除用户名/密码
		loginEmailDel.setOnClickListener(new ClearTextListenerD(this, mailInput, loginEmailDel));
		loginPasswordDel.setOnClickListener(new ClearInputListener(this, passwordInput, loginPasswordDel));
		// 点击登陆按钮，结束用户名输入框的编辑并开始登录
		layout.findViewById(R.id.submit_btn).setOnClickListener(
				new LoginSubmitListener(this, manager, mailInput, passwordInput, loginWindow));

		// QQ登陆点击
		String openId = userInfoPreferences.getString("openid", "");
		// Read once, when the window is built; a non-empty openid makes the QQ button skip the QQ
		// SDK and send these values straight to server login.
		String access_token = userInfoPreferences.getString("access_token", "");
		layout.findViewById(R.id.submit_qq_btn).setOnClickListener(
				new QqLoginClickListener(this, manager, mailInput, openId, access_token, loginWindow));

		// 微博登陆点击
		layout.findViewById(R.id.submit_sina_btn).setOnClickListener(new WeiboLoginClickListener(this, loginWindow));

		// 微信登陆点击
		layout.findViewById(R.id.submit_weixin_btn).setOnClickListener(
				new WeixinLoginClickListener(this, manager, mailInput));
		return loginWindow;
	}

	public final PopupWindow createRegisterErrorPopup() {
		View layout = LayoutInflater.from(activity).inflate(R.layout.badian_register_error, null);
		// Created focusable and full screen. The local name shadows the registerWindow field,
		// which keeps pointing at the register form.
		final PopupWindow registerWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		registerWindow.setBackgroundDrawable(new BitmapDrawable());
		registerWindow.setOutsideTouchable(true);
		TextView loginnoText = (TextView) layout.findViewById(R.id.loginno_text);
		// With no error text set, the layout's own text is kept.
		if (!TextUtils.isEmpty(errorText)) {
			loginnoText.setText(errorText);
		}
		// 跳转登录
		layout.findViewById(R.id.inlogin_btn).setOnClickListener(new DismissAndFillLoginMailListener(this, registerWindow));
		// 更换登录
		layout.findViewById(R.id.changeno_btn).setOnClickListener(new ClearRegisterFieldsListener(this, registerWindow));
		return registerWindow;
	}

	public final PopupWindow createLoginErrorPopup() {
		View layout = LayoutInflater.from(activity).inflate(R.layout.badian_login_error, null);
		// The local shadows the loginWindow field, so the field still refers to the login form.
		final PopupWindow loginWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		loginWindow.setBackgroundDrawable(new BitmapDrawable());
		loginWindow.setOutsideTouchable(true);
		// 跳转注册
		layout.findViewById(R.id.inreg_btn).setOnClickListener(new OpenRegisterPopupListener(this, loginWindow));
		// 更换登录
		layout.findViewById(R.id.changeno_btn).setOnClickListener(new ClearLoginFieldsListener(this, loginWindow));
		return loginWindow;
	}

	/**
	 * Inner class, so it reads and writes the outer accessToken and activity directly.
	 */
	public final class AuthListener implements WeiboAuthListener {
		/**
		 * 登陆窗口
		 */
		PopupWindow window;

		public AuthListener(PopupWindow loginWindow) {
			this.window = loginWindow;
		}

		@Override
		public final void onComplete(Bundle values) {
			System.out.println("ffffffffffffffffffffffffffffffffAuthListener_onComplete");
			// The login window is closed before the token is checked, so it closes even when the
			// session turns out not to be valid.
			window.dismiss();
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			// The token is stored and sent to the server as type "3" only when isSessionValid()
			// returns true.
			if (accessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeToken(activity, accessToken);
				String uid = accessToken.getUid();
				String token = accessToken.getToken();
				startServerLogin(uid, token, window, "3");
			}
		}

		@Override
		public final void onCancel() {
		}

		@Override
		public final void onWeiboException(WeiboException e) {
		}
	}
}
