/*
 * Toggles video recording in DynVideoActivity on each tap, using the activity's recording flag to
 * choose between start and stop. A stop under one second discards the clip. A longer one finishes
 * the activity with result code 21 and the length in milliseconds, the same result that
 * DynVideoHandler's time-limit message returns.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

final class DynVideoRecordClickListener implements View.OnClickListener {

	DynVideoRecordClickListener(DynVideoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.recording) {

			// 结束录制
			activity.endTime = System.currentTimeMillis();

			activity.stopRecording();

			activity.videoLength = activity.endTime - activity.startTime;
			// For example, an 800 ms clip is rejected, and the progress bar goes back to 0 for
			// another try.
			if (activity.videoLength < 1000L) {

				Toast.makeText(activity, "录制时间太短", Toast.LENGTH_SHORT).show();
				CommonUtil.deleteFile(Constant.photoDirectory, false);
				activity.submitText.setVisibility(View.GONE);

				activity.progressBar.setProgress(0);

			} else {
				activity.submitText.setVisibility(View.VISIBLE);
				// 发送
				Intent intent = new Intent(activity, AddDynActivity.class);
				intent.putExtra("video_length", activity.videoLength);
				activity.setResult(21, intent);
				activity.finish();

			}
		} else {
			// 开始录制
			activity.startTime = System.currentTimeMillis();
			activity.startRecording();
		}

	}

	final DynVideoActivity activity;

}
