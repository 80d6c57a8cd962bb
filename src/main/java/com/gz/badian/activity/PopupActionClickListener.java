/*
 * Records a custom statistics event, closes the more popup and opens a share dialog for the
 * current bar, with "2" as its second argument and an empty string as its last.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.SharePopup;
import com.tencent.stat.StatService;

final class PopupActionClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity activity;
	
	PopupActionClickListener(YanYiBaDian2Activity act){
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		StatService.trackCustomEvent(activity, "Action0023", "badian");
		activity.morePopup.dismiss();
		
		SharePopup sharePopup = new SharePopup(activity, "2", activity.barId, "");
		sharePopup.showShareDialog();
	}

}
