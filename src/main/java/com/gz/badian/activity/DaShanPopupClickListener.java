/*
 * Deletes a conversation when its popup item is clicked. It dismisses the popup if it is showing,
 * reads the other party's id from the view tag, and deletes history and temp messages for the
 * current user and that id if a message manager exists. It then sends 11 to the handler.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.util.UserUtil;

final class DaShanPopupClickListener implements View.OnClickListener {
	final MsgDaShanActivity activity;

	DaShanPopupClickListener(MsgDaShanActivity msgDaShanActivity) {
		activity = msgDaShanActivity;
	}

	public final void onClick(View paramAnonymousView) {
		if (activity.deletePopup.isShowing()) {
			activity.deletePopup.dismiss();
		}
		String str = (String) paramAnonymousView.getTag();
		if (activity.messageManager != null) {
			activity.messageManager.deleteMsgHistory(UserUtil.currentUser.getUserId(), str);
			activity.messageManager.deleteTempMsg(UserUtil.currentUser.getUserId(), str);
		}
		activity.handler.sendEmptyMessage(11);
	}
}
