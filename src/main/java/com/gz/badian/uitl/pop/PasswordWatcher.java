/*
 * TextWatcher for the registration password field. Each edit stores the new text in onTextChanged;
 * afterTextChanged then uses its length to show the clear icon for non-empty input or hide it when
 * the field has been emptied.
 */
package com.gz.badian.uitl.pop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * 注册密码输入框变化监听
 *
 */
final class PasswordWatcher implements TextWatcher {
	final LoginPopup owner;
	CharSequence currentText;
	private final ImageView clearIcon;

	PasswordWatcher(LoginPopup loginPopup, ImageView clearIcon) {
		this.owner = loginPopup;
		this.clearIcon = clearIcon;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (currentText.length() > 0) {
			clearIcon.setVisibility(View.VISIBLE);
		} else {
			clearIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;
	}
}
