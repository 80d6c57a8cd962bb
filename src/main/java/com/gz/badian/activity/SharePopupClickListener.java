/*
 * Dismisses its popup first, then builds a SharePopup for DynMsgActivity with the string "5", the
 * target id given at construction and an empty string, and shows its share dialog.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.gz.badian.uitl.pop.SharePopup;

final class SharePopupClickListener implements View.OnClickListener {

	SharePopupClickListener(DynMsgActivity activity, PopupWindow popupwindow,
			String s) {
		this.activity = activity;
		window = popupwindow;
		targetId = s;
	}

	@Override
	public final void onClick(View v) {
		window.dismiss();
		SharePopup sharepopup = new SharePopup(activity, "5", targetId, "");
		sharepopup.showShareDialog();
	}

	final DynMsgActivity activity;
	private final PopupWindow window;
	private final String targetId;

}
