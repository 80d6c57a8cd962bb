/*
 * Closes the "more" popup, then opens a BarInfoPopup built with the screen width and shows bar
 * info for the activity's roomId.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.BarInfoPopup;

final class PopupOpenClickListener implements View.OnClickListener {
	final YanYiBaDian1Activity activity;

	PopupOpenClickListener(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.morePopup.dismiss();
		new BarInfoPopup(activity, activity.screenWidth).showBarInfo(activity.roomId);
	};
}
