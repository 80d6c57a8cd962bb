/*
 * Any touch on the input hides the soft keyboard, the face chooser and the gift panel and resets
 * the face button. The send button icon then follows whether the trimmed text is empty.
 */
package com.gz.badian.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.gz.badian.R;

final class ChatInputTouchListener implements View.OnTouchListener {
	final MsgMoreActivity activity;

	ChatInputTouchListener(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	public final boolean onTouch(View paramAnonymousView,
			MotionEvent paramAnonymousMotionEvent) {
		activity.inputManager.hideSoftInputFromWindow(
				activity.inputEdit.getWindowToken(), 0);
		activity.faceChooser.setVisibility(View.GONE);
		activity.faceBtn.setImageResource(R.drawable.chat_face_bg);
		activity.giftLayout.setVisibility(View.GONE);
		if (TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())) {
			MsgMoreActivity.resetGiftPanelFlag(activity);
			activity.sendBtn.setImageResource(R.drawable.yanyi_send_gift_bg);
		} else {
			activity.sendBtn.setImageResource(R.drawable.chat_send_bg);
		}
		// Returning false leaves the touch unconsumed, so the view still gets its normal handling.
		return false;
	}
}
