/*
 * On click, proceeds only when ensureLogin returns true. It then closes morePopup and, unless
 * screenLocked is set, starts the activity's MC background task.
 */
package com.gz.badian.activity;

import android.view.View;

final class ConfirmClickListener2 implements android.view.View.OnClickListener {
	
	ConfirmClickListener2(YanYiMcActivity yanYiMcActivity) {
		this.activity = yanYiMcActivity;
	}
	
	@Override
	public final void onClick(View view) {
		if(activity.ensureLogin()){
			activity.morePopup.dismiss();
			if (!activity.screenLocked) {
                YanYiMcActivity.startMcBackgroundTask(activity);
            }
		}
	}
	
	final YanYiMcActivity activity;
}
