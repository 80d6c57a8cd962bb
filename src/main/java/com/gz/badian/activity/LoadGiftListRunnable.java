/*
 * Requests the gift list from the gift URL with no parameters. It posts whatever requestGiftList
 * returned to the activity's handler as message 54, even if that is null.
 */
package com.gz.badian.activity;

import com.gz.badian.bean.LiWu;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.List;

final class LoadGiftListRunnable implements Runnable {
	
	final YanYiBarActivity activity;

	LoadGiftListRunnable(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public void run() {
	List<LiWu> gifts = CommonUtil.requestGiftList(Constant.getGiftUrl, null);
	activity.handler.sendMessage(activity.handler.obtainMessage(54, gifts));
}

}
