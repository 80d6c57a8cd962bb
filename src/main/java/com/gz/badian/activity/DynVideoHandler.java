/*
 * Handles timer messages for DynVideoActivity's recording. Message 0 ends recording at the limit
 * and returns the clip length with result code 21. Message 1 advances the progress bar and reposts
 * itself every 500 ms. Message 2 shows the submit text.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DynVideoHandler extends Handler {

	DynVideoHandler(DynVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {

			activity.endTime = System.currentTimeMillis();
			activity.stopRecording();
			activity.videoLength = activity.endTime - activity.startTime;
			activity.submitText.setVisibility(View.VISIBLE);

			// At the limit, the bar is filled to maxSeconds whatever value elapsed had reached.
			activity.progressBar.setProgress(activity.maxSeconds);

			// 发送
			Intent intent = new Intent(activity, AddDynActivity.class);
			intent.putExtra("video_length", activity.videoLength);
			activity.setResult(21, intent);
			activity.finish();

		} else if (msg.what == 1) {

			activity.elapsed++;
			activity.progressBar.setProgress(activity.elapsed);
			// Each tick reposts itself, so elapsed counts half-second steps for as long as the
			// loop keeps running.
			activity.handler.sendEmptyMessageDelayed(1, 500L);

		} else if (msg.what == 2) {

			activity.submitText.setVisibility(View.VISIBLE);
		}
	}

	final DynVideoActivity activity;
}
