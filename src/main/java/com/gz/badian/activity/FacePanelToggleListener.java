/*
 * Handles a click on the face control. A user who fails checkLogin gets hideInput and
 * hideGiftPanel called. A logged-in user gets the face layout set to GONE and the face button
 * image reset to chat_face_bg.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.R;

final class FacePanelToggleListener implements View.OnClickListener {
	final YanYiBaDian1Activity activity;

	FacePanelToggleListener(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.checkLogin()) {
			activity.hideInput();
			activity.hideGiftPanel();
			return;
		} else {
			activity.faceLayout.setVisibility(View.GONE);
			activity.faceButton.setImageResource(R.drawable.chat_face_bg);
		}
	}
}
