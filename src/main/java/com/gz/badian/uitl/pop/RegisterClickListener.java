/*
 * Validates the registration form on click and starts a RegisterThread for it. The checks run in a
 * fixed order, and the first one that fails shows a short toast and returns. The order is: empty
 * email, bad email format, empty nickname, empty password, password length outside 6 to 16, and no
 * gender chosen. popup.ready lets only one registration run at a time: it is cleared before the
 * thread starts, and RegisterThread sets it back on failure.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

final class RegisterClickListener implements View.OnClickListener {

	final LoginPopup popup;
	
	private final InputMethodManager inputMethodManager;
	private final EditText emailField;
	private final EditText nicknameField;
	private final EditText passwordField;
	private final RadioButton maleButton;
	private final RadioButton femaleButton;
	private final PopupWindow mainPopup;
	private final PopupWindow secondaryPopup;
	
	RegisterClickListener(LoginPopup loginPopup, InputMethodManager imm, EditText editText1, EditText editText2, EditText editText3, 
			RadioButton radioButton1, RadioButton radioButton2, PopupWindow popupWindow1, PopupWindow popupWindow2) {
		popup = loginPopup;
		inputMethodManager = imm;
		emailField = editText1;
		nicknameField = editText2;
		passwordField = editText3;
		maleButton = radioButton1;
		femaleButton = radioButton2;
		mainPopup = popupWindow1;
		secondaryPopup = popupWindow2;
	}
	public final void onClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
		
		// Email and nickname are trimmed but the password is not, so spaces count toward the
		// password's length.
		String email = emailField.getText().toString().trim();
		String nickname = nicknameField.getText().toString().trim();
		String password = passwordField.getText().toString();
		
		if ("".equals(email)) {
			Toast.makeText(popup.activity, "别忘记输入账号哦~", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!CommonUtil.isValidEmail(email)) {
			Toast.makeText(popup.activity, "请输入正确格式的邮箱哦~", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(nickname)) {
			Toast.makeText(popup.activity, "别忘记输入昵称哦~", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(password)) {
			Toast.makeText(popup.activity, "别忘记输入密码哦~", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
		if (password.length() < 6 || password.length() > 16) {
			Toast.makeText(popup.activity, "别忘记输入密码哦~", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!maleButton.isChecked() && !femaleButton.isChecked()) {
			Toast.makeText(popup.activity, "别忘记选择性别~", Toast.LENGTH_SHORT).show();
			return;
		}
		// The email is stored in errorText before the ready check, so it is kept even when a
		// submit is already in progress.
		popup.errorText = email;
		String gender = "";
		// Male maps to "1". One button is known to be checked at this point, so the else branch
		// means female, "0".
		if (maleButton.isChecked()) {
			gender = "1";
		} else {
			gender = "0";
		}
		if (popup.ready) {
			popup.ready = false;
			// 统计注册按钮的点击事件
			StatService.trackCustomEvent(popup.activity, "Action0005", "badian");
			new RegisterThread(RegisterClickListener.this, email, nickname, password, gender, mainPopup, secondaryPopup).start();
		}
	}
}
