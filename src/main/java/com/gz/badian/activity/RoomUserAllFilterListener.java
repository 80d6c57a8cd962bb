/*
 * Clears the sex filter from the popup. It dismisses the popup, sets activity.sex to the empty
 * string, shows only the first of the three option marks, and reloads from page 1.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class RoomUserAllFilterListener implements View.OnClickListener {
	final RoomUserActivity activity;
	private final PopupWindow popup1;
	private final ImageView option01;
	private final ImageView option11;
	private final ImageView option21;

	RoomUserAllFilterListener(RoomUserActivity paramRoomUserActivity,
			PopupWindow paramPopupWindow, ImageView paramImageView1,
			ImageView paramImageView2, ImageView paramImageView3) {
		activity = paramRoomUserActivity;
		popup1 = paramPopupWindow;
		option01 = paramImageView1;
		option11 = paramImageView2;
		option21 = paramImageView3;
	}

	public final void onClick(View paramAnonymousView) {
		popup1.dismiss();
		// The three filter listeners differ only in the sex value they set ("", "0" or "1") and in
		// which single mark they leave visible.
		activity.sex = "";
		option01.setVisibility(View.VISIBLE);
		option11.setVisibility(View.GONE);
		option21.setVisibility(View.GONE);
		activity.loadPage(1);
	}
}
