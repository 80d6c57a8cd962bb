/*
 * Closes the more popup and shows a BarInfoPopup, sized with the activity's screen width, for the
 * current bar id.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.BarInfoPopup;

final class PopupShowClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity activity;
	
	PopupShowClickListener(YanYiBaDian2Activity act){
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		// 酒吧信息
		activity.morePopup.dismiss();
		BarInfoPopup infoPopup = new BarInfoPopup(activity, activity.screenWidth);
		infoPopup.showBarInfo(activity.barId);
	}
}
