/*
 * Updates the more tab's alerts. A message whose code equals fragment.popupType calls onResume,
 * and that check runs before the fixed codes. Code 11 shows the gift alert, 12 shows the friend
 * alert and sets suppressBadge, and 13 clears suppressBadge and hides the friend alert.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gz.badian.chat.MsgChatManagerListener;

final class TabMoreHandler extends Handler {
	final TabMoreFm fragment;

	TabMoreHandler(TabMoreFm tabMoreFm) {
		fragment = tabMoreFm;
	}

	@Override
	public final void handleMessage(Message paramAnonymousMessage) {
		if (paramAnonymousMessage.what == fragment.popupType) {
			fragment.onResume();
			return;
		} else if (paramAnonymousMessage.what == 11) {
			fragment.giftAlert.setVisibility(View.VISIBLE);
			return;
		} else if (paramAnonymousMessage.what == 12) {
			fragment.suppressBadge = true;
			fragment.friendAlert.setVisibility(View.VISIBLE);
			return;
		}
		if (paramAnonymousMessage.what == 13) {
			fragment.suppressBadge = false;
			fragment.friendAlert.setVisibility(View.INVISIBLE);
			// The home tab's shared alert image is hidden only if it exists and
			// MsgChatManagerListener.hasGift is false.
			if ((HomeTabActivity.alertImage2 != null)
					&& (!MsgChatManagerListener.hasGift))
				HomeTabActivity.alertImage2.setVisibility(View.INVISIBLE);
			return;
		}
	}
}
