/*
 * Switches the send button between the send icon and the gift icon as the chat input gains or
 * loses text.
 */
package com.gz.badian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.gz.badian.R;

final class ChatInputWatcher implements TextWatcher {
	/**
	 * Set by onTextChanged. TextWatcher calls it before afterTextChanged, so text holds the
	 * current content when afterTextChanged reads it.
	 */
	CharSequence text;
	final MsgMoreActivity activity;

	ChatInputWatcher(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	public final void afterTextChanged(Editable paramAnonymousEditable) {
		// The text is not trimmed here, so a lone space already switches to the send icon.
		if (text.length() > 0) {
			activity.sendBtn.setImageResource(R.drawable.chat_send_bg);
		} else {
			activity.sendBtn.setImageResource(R.drawable.yanyi_send_gift_bg);
		}
	}

	public final void beforeTextChanged(CharSequence paramAnonymousCharSequence,
			int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
	}

	public final void onTextChanged(CharSequence paramAnonymousCharSequence,
			int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
		text = paramAnonymousCharSequence;
	}
}
