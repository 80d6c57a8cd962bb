/*
 * Records the custom event "Action0023" with argument "badian" through StatService for the
 * activity, then closes morePopup.
 */
package com.gz.badian.activity;

import android.view.View;

import com.tencent.stat.StatService;

final class TrackClickListener implements View.OnClickListener {
	
	TrackClickListener(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onClick(View v) {
		StatService.trackCustomEvent(this.activity, "Action0023", "badian");
        activity.morePopup.dismiss();
	}
	
	final YanYiMcActivity activity;
}
