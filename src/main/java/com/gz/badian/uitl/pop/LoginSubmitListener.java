/*
 * Checks the login form and starts an email login. The keyboard is hidden first, then the trimmed
 * account is checked for being empty and for email format, and the password for a length of 6 to
 * 16. Only when all checks pass and owner.clickEnabled is true does it clear the flag and start
 * LoginThread, which sets it back on failure.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

/**
 * 登录提交监听
 *
 */
final class LoginSubmitListener implements View.OnClickListener {
	final LoginPopup owner;
	/**
	 * 账户输入框
	 **/
	private final EditText accountField;
	/**
	 * 密码输入框
	 */
	private final EditText passwordField;
	/**
	 * 键盘管理方法:操作有关于软键盘
	 */
	private final InputMethodManager inputManager;
	/**
	 * 登录窗口
	 */
	private final PopupWindow window;

	LoginSubmitListener(LoginPopup loginPopup, InputMethodManager m, EditText e1, EditText e2, PopupWindow w) {
		this.owner = loginPopup;
		this.inputManager = m;
		this.accountField = e1;
		this.passwordField = e2;
		this.window = w;
	}

	@Override
	public final void onClick(View view) {
		inputManager.hideSoftInputFromWindow(accountField.getWindowToken(), 0);
		String account = accountField.getText().toString().trim();
		// The password is not trimmed, so spaces count toward its length; a 5-character password
		// with one trailing space passes as 6.
		String password = passwordField.getText().toString();
		// 空检查
		if ("".equals(account)) {
			Toast.makeText(owner.activity, "别忘记输入账号哦~", Toast.LENGTH_SHORT).show();
		} else if (!CommonUtil.isValidEmail(account)) {// 判断email地址是否可合法
			Toast.makeText(owner.activity, "请输入正确格式的邮箱哦~", Toast.LENGTH_SHORT).show();
		} else if ("".equals(password) || password.length() < 6 || password.length() > 16) {
			Toast.makeText(owner.activity, "别忘记输入密码哦~", Toast.LENGTH_SHORT).show();
		} else {
			// A tap while a login is running is ignored without any message.
			if (owner.clickEnabled) {
				owner.clickEnabled = false;
				// 点击统计
				StatService.trackCustomEvent(owner.activity, "Action0001", "badian");
				// 在子线程中请求登陆接口
				new LoginThread(this, account, password, window).start();
			}
		}
	}
}
