/*
 * Drives press-to-record for AddDynActivity. Pressing down stores the press time in elapsedTime,
 * sets the dialog title and starts recording. Lifting stores the release time in startTime, stops
 * recording and measures the length. Presses shorter than one second are rejected. Longer ones
 * close the dialog and show the length in seconds in the audio panel.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

final class VoiceRecordTouchListener implements View.OnTouchListener {
	final AddDynActivity activity;

	VoiceRecordTouchListener(AddDynActivity activity, TextView titlePressDailog, AlertDialog dialog) {
		this.activity = activity;
		this.titlePressDailog = titlePressDailog;
		this.dialog = dialog;
	}

	private final TextView titlePressDailog;
	private final AlertDialog dialog;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.elapsedTime = System.currentTimeMillis();
			titlePressDailog.setText("请说话");
			activity.startVoiceRecording();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.startTime = System.currentTimeMillis();
			activity.audioLength = activity.startTime - activity.elapsedTime;
			activity.stopVoiceRecording();
			// Example: down at 10000 ms and up at 10800 ms gives 800, which is under 1000. The
			// dialog stays open, its title resets, deleteFile runs on photoDirectory, and the
			// progress bar goes back to 0.
			if (activity.startTime - activity.elapsedTime < 1000) {
				titlePressDailog.setText("长按录制");
				Toast.makeText(activity, "录制时间太短", Toast.LENGTH_SHORT).show();
				CommonUtil.deleteFile(Constant.photoDirectory, false);
				activity.progressBar.setProgress(0);
			} else {
				dialog.cancel();
				// The length is converted from milliseconds to seconds here before display and
				// before hasAudio is set.
				activity.audioLength = activity.audioLength / 1000;
				activity.resetAudioIcon();
				activity.hasAudio = true;
				activity.audioLayout.setVisibility(View.VISIBLE);
				activity.moreLayout.setVisibility(View.GONE);
				activity.audioText.setText(activity.audioLength + "''");
				activity.updateSubmitState();
			}
		}
		// Returning true consumes every touch event, so this view keeps receiving the gesture
		// through ACTION_UP.
		return true;

	}
}
