/*
 * Plays the video whose path comes in the "path" extra on a full-screen SurfaceView. The
 * MediaPlayer is created only when the surface exists and is released when the surface is
 * destroyed or the activity is destroyed. Playback starts through an async prepare, with listeners
 * that receive this activity. Tapping the layout goes back.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.util.CommonUtil;

/**
 * 播放视频
 * 
 */
public class DynVideoPlayActivity extends FragmentActivity implements
		SurfaceHolder.Callback, View.OnClickListener {
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private RelativeLayout playLayout;
	ProgressBar progressBar;

	int screenHeight;

	TextView testText;

	String videoPath;
	int videoWidth;
	int videoHeight;

	int screenWidth;

	/**
	 * Given to nothing in this class; it is built with this activity.
	 */
	Handler handler = new DynVideoPlayHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_layout:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_dyn_video_play);

		Intent intent = this.getIntent();
		videoPath = intent.getStringExtra("path");
		screenWidth = CommonUtil.getScreenWidth(this);
		screenHeight = CommonUtil.getScreenHeight(this);

		progressBar = (ProgressBar) findViewById(R.id.video_bar);
		testText = (TextView) findViewById(R.id.test_text);
		playLayout = (RelativeLayout) findViewById(R.id.play_layout);
		playLayout.setOnClickListener(this);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push-buffer surfaces are the type that older Android releases need for media output.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release the player here as well if it is still held.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out
				.println("fffffffffffffffwidth:" + width + "height:" + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		String videoUrl = videoPath;
		// A new player is made each time the surface is created. setDisplay ties the output to
		// this holder, and prepareAsync returns before the media is ready.
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
			mediaPlayer
					.setOnPreparedListener(new DynVideoPreparedListener(this));
			mediaPlayer
					.setOnCompletionListener(new DynVideoCompletionListener(
							this));

		} catch (Exception e) {
			// If the source cannot be set, the loading bar is hidden and a toast says the video
			// cannot play.
			progressBar.setVisibility(View.GONE);
			Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is set to null after release, so onDestroy does not release it a second time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		surfaceView = null;
		surfaceHolder = null;
	}
}
