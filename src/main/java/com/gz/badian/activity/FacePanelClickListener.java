/*
 * Click handler that, for a logged-in user, hides the send-gift button and face chooser and resets
 * faceBtn to the chat_face_bg image.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.R;

final class FacePanelClickListener implements View.OnClickListener {
	
	FacePanelClickListener(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}

	@Override
	public final void onClick(View view) {
		// When ensureLogin fails, it hides the keyboard and gift panel instead and leaves the face
		// views untouched.
		if(!activity.ensureLogin()){
			activity.hideInput();
			activity.hideGiftPanel();
			return;
		}
		activity.sendGiftBtn.setVisibility(View.GONE);
		activity.faceChooser.setVisibility(View.GONE);
		activity.faceBtn.setImageResource(R.drawable.chat_face_bg);
	}
	
	final YanYiMcActivity activity;
}
