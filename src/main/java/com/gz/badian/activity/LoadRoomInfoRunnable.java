/*
 * Requests the image list for the activity's room and stores it in barImages. It posts the same
 * list as message 80 to the handler given at construction, which may differ from the activity's
 * own handler.
 */
package com.gz.badian.activity;

import android.os.Handler;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadRoomInfoRunnable implements Runnable {
	
	final YanYiBarActivity activity;
	private final Handler handler;

	LoadRoomInfoRunnable(YanYiBarActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

@Override
public void run() {
	String url = Constant.roomImgUrl;
	Map<String, Object> params = new HashMap<String, Object>();
	params.put("roomid", activity.roomId);
	activity.barImages = CommonUtil.requestBarImgList(url, params);
	handler.sendMessage(handler.obtainMessage(80, activity.barImages));
}

}
