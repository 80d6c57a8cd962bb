/*
 * TextWatcher that keeps a clear icon in step with the registration email field. onTextChanged
 * records the new text, and afterTextChanged, which the platform calls after it for the same edit,
 * shows the icon when that text is non-empty and hides it when empty.
 */
package com.gz.badian.uitl.pop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * 邮箱输入框变化监听
 *
 */
final class EmailWatcher implements TextWatcher {
	final LoginPopup owner;
	CharSequence currentText;
	private final ImageView clearIcon;

	EmailWatcher(LoginPopup loginPopup, ImageView clearIcon) {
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
