/*
 * Bound to the Looper of the thread that constructs it. For message 0 it pushes the activity's
 * addressList into positionAdapter and redraws the list; other codes are dropped.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

final class AtPositionHandler extends Handler {
	
	AtPositionHandler(AtPositionActivity atPositionActivity) {
		super();
		activity = atPositionActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        if(msg.what == 0){
        	activity.positionAdapter.setData(activity.addressList);
        	activity.positionAdapter.notifyDataSetChanged();
        }
	}
	
	final AtPositionActivity activity;
}
