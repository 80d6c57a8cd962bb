/*
 * Deletes the stored and temporary chat messages of the conversation named by the clicked view's
 * tag. It then sends message 11, which makes TabMsgHandler reload page 1.
 */
package com.gz.badian.activity;

import android.view.View;

final class TabMsgTagClickListener implements View.OnClickListener {
	final TabMsgFm fragment;

	TabMsgTagClickListener(TabMsgFm fm) {
		this.fragment = fm;
	}

	@Override
	public final void onClick(View v) {
		if (this.fragment.popupWindow.isShowing()) {
			this.fragment.popupWindow.dismiss();
		}
		// The tag must be a String. If chatManager is null, nothing is deleted, but the list still
		// reloads.
		String name = (String) v.getTag();
		if (this.fragment.chatManager != null) {
			this.fragment.chatManager.deleteMsgHistory(
					this.fragment.userId, name);
			this.fragment.chatManager.deleteTempMsg(
					this.fragment.userId, name);
		}
		this.fragment.handler.sendEmptyMessage(11);
	}
}
