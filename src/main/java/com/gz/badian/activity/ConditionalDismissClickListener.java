package com.gz.badian.activity;

import android.view.View;

final class ConditionalDismissClickListener implements View.OnClickListener {
	final YanYiBaDian1Activity activity;

	ConditionalDismissClickListener(YanYiBaDian1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// Without a login the menu stays open. waitingGift blocks only the action, not the
		// dismiss.
		if (!activity.checkLogin())
			return;
		activity.morePopup.dismiss();
		if (!activity.waitingGift) {
			YanYiBaDian1Activity.startBackgroundRefresh(activity);
		}
	};
}
