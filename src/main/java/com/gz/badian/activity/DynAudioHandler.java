/*
 * Drives the recording screen through two message codes. Code 1 advances the progress bar by one
 * step and posts itself again after 500 ms, so the bar moves until recording ends. Code 0 stops
 * recording and returns the elapsed milliseconds to AddDynActivity with result code 23.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DynAudioHandler extends Handler {

	final DynAudioActivity activity;

	DynAudioHandler(DynAudioActivity dynAudioActivity) {
		activity = dynAudioActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==0){
			activity.pauseTime=System.currentTimeMillis();
			// Length is the difference of two currentTimeMillis readings, in milliseconds: a start
			// of 1000 and a pause of 4500 give 3500.
			activity.audioLength=activity.pauseTime-activity.startTime;
			activity.stopRecording();
			activity.submitText.setVisibility(View.VISIBLE);
			Intent intent=new Intent(activity, AddDynActivity.class);
			intent.putExtra("audio_length", activity.audioLength);
			activity.setResult(23, intent);
			activity.finish();
		}else if(msg.what==1){
			activity.progressBar.setProgress(activity.progress);
			activity.progress++;
			activity.handler.sendEmptyMessageDelayed(1, 500L);
		}
	}
}
