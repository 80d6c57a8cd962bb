/*
 * A click closes the face chooser and the gift panel and resets the face button icon. If the
 * trimmed input is empty, the gift panel flag is reset and the send button shows the gift icon;
 * otherwise it shows the send icon.
 */
package com.gz.badian.activity;

import android.text.TextUtils;
import android.view.View;

import com.gz.badian.R;

final class ChatFaceHideListener implements View.OnClickListener {
	final MsgMoreActivity activity;

	ChatFaceHideListener(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	public final void onClick(View paramAnonymousView) {
		activity.faceChooser.setVisibility(View.GONE);
		activity.faceBtn.setImageResource(R.drawable.chat_face_bg);
		activity.giftLayout.setVisibility(View.GONE);
		if (TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())) {
			MsgMoreActivity.resetGiftPanelFlag(activity);
			activity.sendBtn.setImageResource(R.drawable.yanyi_send_gift_bg);
		} else {
			activity.sendBtn.setImageResource(R.drawable.chat_send_bg);
		}
	}
}
