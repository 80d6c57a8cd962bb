/*
 * Sets activity.sex to "1" from the filter popup. It dismisses the popup, shows only the third of
 * the three option marks, and calls loadPage(1) so the list starts again under the new filter.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class RoomUserOneFilterListener implements View.OnClickListener {
	final RoomUserActivity activity;
	private final PopupWindow popup3;
	private final ImageView option03;
	private final ImageView option13;
	private final ImageView option23;

	RoomUserOneFilterListener(RoomUserActivity paramRoomUserActivity,
			PopupWindow paramPopupWindow, ImageView paramImageView1,
			ImageView paramImageView2, ImageView paramImageView3) {
		activity = paramRoomUserActivity;
		popup3 = paramPopupWindow;
		option03 = paramImageView1;
		option13 = paramImageView2;
		option23 = paramImageView3;
	}

	public final void onClick(View paramAnonymousView) {
		popup3.dismiss();
		activity.sex = "1";
		option03.setVisibility(View.GONE);
		option13.setVisibility(View.GONE);
		option23.setVisibility(View.VISIBLE);
		activity.loadPage(1);
	}
}
