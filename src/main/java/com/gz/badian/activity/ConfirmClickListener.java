/*
 * On click, a logged-in user gets the more popup closed and, only while audio is not playing, the
 * collect task started; when checkLogin fails this listener does nothing more.
 */
package com.gz.badian.activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener{
	final YanYiBaDian2Activity activity;
	
	ConfirmClickListener(YanYiBaDian2Activity act){
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		//已登录时关闭弹窗，未在播放则开始播放
		if(activity.checkLogin()){
			activity.morePopup.dismiss();
			if(!activity.audioPlaying){
				YanYiBaDian2Activity.startCollectTask(activity);
			}
		}
	}
}
