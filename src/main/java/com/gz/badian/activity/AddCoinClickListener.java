/*
 * Click handler for buying coins: for a logged-in user it records a stat event, then builds the
 * price-list popup and shows it. When checkLogin returns false, nothing else happens here.
 */
package com.gz.badian.activity;

import android.view.Gravity;
import android.view.View;

import com.gz.badian.uitl.pop.PopUtil;
import com.tencent.stat.StatService;

//购买金币
final class AddCoinClickListener implements View.OnClickListener {
	
	final YanYiBarActivity activity;

	AddCoinClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onClick(View v) {
	if(activity.checkLogin()) {
		StatService.trackCustomEvent(activity, "clickAddCoin1", "buy");
		// The popup is kept in the activity's sharePopup field, then anchored to bottomText at the
		// bottom with no offset.
		activity.sharePopup = PopUtil.showPriceListPopup(activity, activity.coinAdapter,activity.handler);
		activity.sharePopup.showAtLocation(activity.bottomText, Gravity.BOTTOM, 0, 0);
	}

}

}
