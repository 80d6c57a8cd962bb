/*
 * Drives AddDynActivity's recording UI on this handler's thread: message 0 ends a recording, shows
 * its length and refreshes the submit state, and message 1 advances the progress bar and schedules
 * the next tick.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 录音处理
final class AddDynHandler2 extends Handler{
	final AddDynActivity activity;
	
	AddDynHandler2(AddDynActivity act){
		activity = act;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		if(msg.what == 0){
			// 停止录音
			activity.startTime = System.currentTimeMillis();
			//录音时间计算
			activity.audioLength = (activity.startTime - activity.elapsedTime);
			//停止录音
			activity.stopVoiceRecording();
			activity.audioDialog.cancel();//取消掉dialog
			// Converts the millisecond span to seconds for the label below, e.g. 4000 ms gives 4
			// and is shown as 4''.
			activity.audioLength = activity.audioLength/1000;
			activity.resetAudioIcon();
			activity.hasAudio = true;
			activity.audioLayout.setVisibility(View.VISIBLE);
			activity.moreLayout.setVisibility(View.GONE);
			activity.audioText.setText(new StringBuilder().append(activity.audioLength).append("''").toString());
			//刷新提交按钮状态
			activity.updateSubmitState();
			
		}else if (msg.what == 1){
			// 进度条刷新
			activity.progress = activity.progress + 1;
			activity.progressBar.setProgress(activity.progress);
			// Re-posts message 1 half a second later on recordHandler, so each tick that reaches
			// this branch adds one to progress.
			activity.recordHandler.sendEmptyMessageDelayed(1, 500);
		}
	}
}
