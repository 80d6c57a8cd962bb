/*
 * Confirm button of a delete dialog: it closes the dialog first, then passes the item id and index
 * to DynAdapter.sendChat.
 */
package com.gz.badian.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 确认删除说说
 */
final class DeleteConfirmListener implements View.OnClickListener {
	final DynAdapter owner;
	private final AlertDialog dialog;
	private final String id;
	private final int index;

	DeleteConfirmListener(DynAdapter owner, AlertDialog dialog, String id, int index) {
		this.owner = owner;
		this.dialog = dialog;
		this.id = id;
		this.index = index;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		owner.sendChat(id, index);
	}
}
