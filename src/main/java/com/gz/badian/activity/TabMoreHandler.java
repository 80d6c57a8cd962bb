package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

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
			fragment.giftAlert.setVisibility(0);
			return;
		} else if (paramAnonymousMessage.what == 12) {
			fragment.suppressBadge = true;
			fragment.friendAlert.setVisibility(0);
			return;
		}
		if (paramAnonymousMessage.what == 13) {
			fragment.suppressBadge = false;
			fragment.friendAlert.setVisibility(4);
			if ((HomeTabActivity.alertImage2 != null)
					&& (!MsgChatManagerListener.hasGift))
				HomeTabActivity.alertImage2.setVisibility(4);
			return;
		}
	}
}
