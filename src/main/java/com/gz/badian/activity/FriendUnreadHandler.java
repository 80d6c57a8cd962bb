/*
 * Turns the count string in message 0 into a badge.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gz.badian.R;

final class FriendUnreadHandler extends Handler {

	final MsgFriendActivity activity;

	FriendUnreadHandler(MsgFriendActivity msgFriendActivity) {
		activity = msgFriendActivity;
	}

	@Override
	public final void handleMessage(Message paramAnonymousMessage) {
		if (paramAnonymousMessage.what == 0) {
			String str = (String) paramAnonymousMessage.obj;
			// Counts above 9 use the wider badge and show 99+ past 99, so 150 shows 99+ and 42
			// shows 42. Counts from 1 to 9 use the small badge, and zero or less hides the badge.
			if (Integer.parseInt(str) > 9) {
				activity.askNumLayout.setVisibility(View.VISIBLE);
				activity.askNumImg.setImageResource(R.drawable.yanyi_simi_num2);
				if (Integer.parseInt(str) > 99) {
					activity.askNumText.setText("99+");
					return;
				} else {
					activity.askNumText.setText(str);
					return;
				}
			}
			if (Integer.parseInt(str) > 0) {
				activity.askNumLayout.setVisibility(View.VISIBLE);
				activity.askNumImg.setImageResource(R.drawable.yanyi_simi_num);
				activity.askNumText.setText(str);
				return;
			} 
			activity.askNumLayout.setVisibility(View.GONE);
		}
	}
}
