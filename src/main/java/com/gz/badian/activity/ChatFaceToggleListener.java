/*
 * Toggles the face chooser from the face button, first hiding the gift panel and focusing the
 * input. If the chooser is visible it is hidden and the soft keyboard is shown. Otherwise the
 * chooser opens, the keyboard is hidden, and the send button icon is picked by whether the trimmed
 * input is empty, with the gift panel flag reset in the empty case.
 */
package com.gz.badian.activity;

import android.text.TextUtils;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.chatface.FaceManager;

final class ChatFaceToggleListener implements View.OnClickListener {
	final MsgMoreActivity activity;

	ChatFaceToggleListener(MsgMoreActivity msgMoreActivity) {
		activity = msgMoreActivity;
	}

	public final void onClick(View paramAnonymousView) {
		activity.giftLayout.setVisibility(View.GONE);
		activity.inputEdit.requestFocus();
		// When FaceManager holds no faces yet, activity.loadNewMessages is called before the
		// toggle.
		if (FaceManager.getInstance().faceList.size() <= 0)
			activity.loadNewMessages();
		if (activity.faceChooser.getVisibility() == 0) {
			activity.faceChooser.setVisibility(View.GONE);
			activity.faceBtn.setImageResource(R.drawable.chat_face_bg);
			activity.inputManager.showSoftInput(activity.inputEdit, 2);
		} else {
			activity.faceChooser.setVisibility(View.VISIBLE);
			activity.faceBtn.setImageResource(R.drawable.chat_face1);
			activity.inputManager.hideSoftInputFromWindow(
					activity.inputEdit.getWindowToken(), 0);
			if (TextUtils.isEmpty(activity.inputEdit.getText().toString()
					.trim())) {
				MsgMoreActivity.resetGiftPanelFlag(activity);
				activity.sendBtn
						.setImageResource(R.drawable.yanyi_send_gift_bg);
			} else {
				activity.sendBtn.setImageResource(R.drawable.chat_send_bg);
			}
		}
	}
}
