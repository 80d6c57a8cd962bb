/*
 * Records the custom stats event "Action0023" with value "badian", closes the "more" popup, and
 * opens a SharePopup built with "0", "" and "".
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.SharePopup;
import com.tencent.stat.StatService;

final class TrackedPopupClickListener implements View.OnClickListener {
	final YanYiBaDian1Activity activity;

	TrackedPopupClickListener(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		StatService.trackCustomEvent(activity, "Action0023", "badian");
		activity.morePopup.dismiss();
		SharePopup popupSharePopup = new SharePopup(activity, "0", "", "");
		popupSharePopup.showShareDialog();
	}
}
