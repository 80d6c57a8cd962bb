/*
 * Closes morePopup, then shows a new BarInfoPopup, built with the activity and screenWidth, for
 * the current roomId.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.BarInfoPopup;

final class ShowPopClickListener implements View.OnClickListener {
	
	ShowPopClickListener(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.morePopup.dismiss();
		new BarInfoPopup(activity, activity.screenWidth).showBarInfo(activity.roomId);
	}
	
	final YanYiMcActivity activity;
}
