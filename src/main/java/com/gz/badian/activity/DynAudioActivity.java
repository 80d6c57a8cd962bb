/*
 * Full-screen recorder for a voice clip, with a progress bar limited to 120 units. Touches on the
 * record image go to DynAudioTouchListener, while startRecording and stopRecording manage one
 * MediaRecorder writing to a fixed file in Constant.photoDirectory. Handler messages 0 and 1 are
 * scheduled at start and cancelled at stop. Submitting returns result code 23 with the clip
 * length, which AddDynActivity handles on request 22.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.img.view.RoundProgressBar;
import com.gz.badian.util.CommonUtil;

import java.io.File;

public class DynAudioActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView recordImage;
	TextView submitText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		setContentView(R.layout.add_dyn_audio);
		
		recording = false;
		
		findViewById(R.id.return_last).setOnClickListener(this);
		
		maxDuration = 120;
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		progressBar.setMax(maxDuration);
		submitText = (TextView) findViewById(R.id.submit_btn);
		submitText.setOnClickListener(this);
		recordImage = (ImageView) findViewById(R.id.getAudio_img);
		recordImage.setOnTouchListener(new DynAudioTouchListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();	
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.return_last:
			// Leaving passes the photo directory, where the clip is written, to deleteFile before
			// going back.
			CommonUtil.deleteFile(Constant.photoDirectory,false);
			this.onBackPressed();	
			break;
			
		case R.id.submit_btn:
			Intent intent = new Intent(DynAudioActivity.this, AddDynActivity.class);
			// audioLength is in milliseconds; AddDynActivity divides it by 1000. The intent's
			// target class has no effect on setResult.
			intent.putExtra("audio_length", audioLength);
	    	setResult(23, intent);
			finish();
			break;
		}
	}
	
	Handler handler = new DynAudioHandler(this);
	
	RoundProgressBar progressBar;
	int progress;
	private boolean recording;
	private MediaRecorder recorder;
	private int maxDuration;
	long audioLength;
	long startTime;
	long pauseTime;
	
	/**
	 * Does nothing while already recording. A failed prepare or start releases the recorder and
	 * leaves the activity not recording.
	 */
	public final void startRecording() {

		if (!recording) {
			recording = true;
			
			// Message 1 is sent at once and message 0 after 120*1000/2 = 60000 ms.
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessageDelayed(0,maxDuration*1000/2);
			
			if (recorder == null) {
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				File file = new File(Constant.appDirectory);
				if (!file.exists()) {
					file.mkdir();
				}

				File file2 = new File(Constant.photoDirectory);
				if (!file2.exists()) {
					file2.mkdir();
				}
				
				// The same fixed path that AddDynActivity plays when its clip is tapped.
				recorder.setOutputFile(Constant.photoDirectory + File.separator + "8audio.badian");
				
				try {
					recorder.prepare();
					recorder.start();

				} catch (Exception e) {
					recorder.release();
					recorder = null;
					recording = false;
					handler.removeMessages(0);
					handler.removeMessages(1);
				}
			}
		}
	}

	/**
	 * stop() throws when too little was recorded. The recorder is then released and dropped so the next start
	 * builds a new recorder.
	 */
	public final void stopRecording() {

		// The flag and both timer messages are cleared first, so no scheduled message is delivered
		// after a stop.
		recording = false;
		handler.removeMessages(0);
		handler.removeMessages(1);

		try {

			if (recorder != null) {

				recorder.stop();
				recorder.release();
				recorder = null;
			}
		
		} catch (Exception e) {

			recorder.release();
			recorder = null;
		}
	}
}
