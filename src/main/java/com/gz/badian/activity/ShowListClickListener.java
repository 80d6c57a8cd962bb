/*
 * Switches to the bar-friends tab: it checks the tab, clears the current chat id, shows only that
 * tab's layout and underline, hides the send bar and loads the first guest page with the progress
 * indicator shown.
 */
package com.gz.badian.activity;

import android.view.View;

// 切换到吧友列表
final class ShowListClickListener implements View.OnClickListener {
	
	final YanYiBaDian1Activity activity;
	ShowListClickListener(YanYiBaDian1Activity activity) {this.activity = activity;}

	@Override
	public final void onClick(View v) {
		activity.bayouTab.setChecked(true);
		activity.currentChatId = "";
		
		activity.msgLayout.setVisibility(View.GONE);
    	activity.simiLayout.setVisibility(View.GONE);
    	activity.bayouLayout.setVisibility(View.VISIBLE);
    	activity.sendLayout.setVisibility(View.GONE);
    	
    	activity.datingTabLine.setVisibility(View.INVISIBLE);
    	activity.simiTabLine.setVisibility(View.INVISIBLE);
    	activity.bayouTabLine.setVisibility(View.VISIBLE);

    	activity.guestProgress.setVisibility(View.VISIBLE);
    	// Mode 1 is the same load that pull-to-refresh uses.
    	YanYiBaDian1Activity.loadGuestPage(activity, 1);
	}
}
