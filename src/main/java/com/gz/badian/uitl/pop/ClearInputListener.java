/*
 * Click listener for a clear icon: it empties its EditText, moves focus back to that field and
 * hides the icon itself. LoginPopup attaches it to the login password field.
 */
package com.gz.badian.uitl.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 清空密码输入框监听
 *
 */
final class ClearInputListener implements View.OnClickListener {
	/**
	 * 密码输入框
	 */
	private final EditText input;
	/**
	 * 错叉
	 */
	private final ImageView clearIcon;
	final LoginPopup owner;

	ClearInputListener(LoginPopup loginPopup, EditText e, ImageView i) {
		this.owner = loginPopup;
		this.input = e;
		this.clearIcon = i;
	}

	@Override
	public final void onClick(View v) {
		input.setText("");
		input.requestFocus();
		clearIcon.setVisibility(View.GONE);
	}
}
