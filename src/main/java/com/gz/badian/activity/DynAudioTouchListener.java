/*
 * Drives press-and-hold audio recording in DynAudioActivity. Pressing stamps the start time and
 * starts recording; releasing stops it and stores the length in milliseconds. A hold under one
 * second is discarded, and a longer one finishes the activity with result code 23 and the length
 * as "audio_length".
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

final class DynAudioTouchListener implements View.OnTouchListener {

	DynAudioTouchListener(DynAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.startTime = System.currentTimeMillis();
			activity.startRecording();

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.pauseTime = System.currentTimeMillis();
			activity.audioLength = activity.pauseTime - activity.startTime;
			activity.stopRecording();
			// For example, a 700 ms hold shows the too-short toast, calls deleteFile on the photo
			// directory, hides the submit text and resets the progress bar to 0.
			if (activity.pauseTime - activity.startTime < 1000L) {
				Toast.makeText(activity, "录制时间太短", Toast.LENGTH_SHORT).show();
				CommonUtil.deleteFile(Constant.photoDirectory, false);
				activity.submitText.setVisibility(View.GONE);
				activity.progressBar.setProgress(0);
			} else {
				activity.submitText.setVisibility(View.VISIBLE);
				Intent intent = new Intent(activity, AddDynActivity.class);
				intent.putExtra("audio_length", activity.audioLength);
				activity.setResult(23, intent);
				activity.finish();

			}

		}
		return true;
	}

	final DynAudioActivity activity;
}
