/*
 * Sets activity.sex to "0" from the filter popup. It dismisses the popup, shows only the second of
 * the three option marks, and calls loadPage(1) so the list starts again under the new filter.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class RoomUserZeroFilterListener implements View.OnClickListener {
	final RoomUserActivity activity;
	private final PopupWindow popup2;
	private final ImageView option02;
	private final ImageView option12;
	private final ImageView option22;

	RoomUserZeroFilterListener(RoomUserActivity paramRoomUserActivity,
			PopupWindow paramPopupWindow, ImageView paramImageView1,
			ImageView paramImageView2, ImageView paramImageView3) {
		activity = paramRoomUserActivity;
		popup2 = paramPopupWindow;
		option02 = paramImageView1;
		option12 = paramImageView2;
		option22 = paramImageView3;
	}

	public final void onClick(View paramAnonymousView) {
		popup2.dismiss();
		activity.sex = "0";
		option02.setVisibility(View.GONE);
		option12.setVisibility(View.VISIBLE);
		option22.setVisibility(View.GONE);
		activity.loadPage(1);
	}
}
