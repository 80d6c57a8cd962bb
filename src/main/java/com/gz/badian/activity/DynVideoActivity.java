/*
 * Records a video of up to maxSeconds (60) seconds from camera 0 while showing its preview on a
 * SurfaceView. surfaceCreated opens the camera, sets its orientation, picks a video size near the
 * screen width and resizes the surface to match. startRecording then unlocks that camera, passes
 * it to a MediaRecorder and schedules handler messages 0, 1 and 2; stopRecording removes those
 * messages and releases the recorder. Submit returns result code 21 with the elapsed milliseconds,
 * and going back deletes the contents of the photo directory.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.img.view.RoundProgressBar;
import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * 拍摄视频
 * 
 */
public class DynVideoActivity extends FragmentActivity implements
		SurfaceHolder.Callback, View.OnClickListener {
	private ImageView getVideoImage;
	private MediaRecorder recorder;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private int screenWidth;

	Camera camera;

	/**
	 * Wall-clock milliseconds. Submit stores endTime minus startTime as videoLength.
	 */
	long startTime;
	long endTime;

	long videoLength;
	boolean recording;

	TextView submitText;
	RoundProgressBar progressBar;

	/**
	 * elapsed is reset to 0 at each start. maxSeconds is set to 60 in onCreate and is also the
	 * progress bar's maximum.
	 */
	int elapsed;
	int maxSeconds;

	Handler handler = new DynVideoHandler(this);

	/**
	 * Both stay 0 until surfaceCreated picks a size. While either is 0, the recorder keeps its
	 * default video size.
	 */
	int videoWidth = 0;
	int videoHeight = 0;

	public final void startRecording() {
		if (recording) {
			return;
		}
		recording = true;
		elapsed = 0;
		progressBar.setProgress(0);

		// Message 1 is sent at once, message 2 after 1000 ms, and message 0 after
		// maxSeconds*1000/2 ms, which is 30000 ms when maxSeconds is 60.
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessageDelayed(0, maxSeconds * 1000 / 2);
		handler.sendEmptyMessageDelayed(2, 1000);

		recorder = new MediaRecorder();
		if (camera != null) {
			// The camera has to be unlocked before MediaRecorder can use it.
			camera.unlock();
			recorder.setCamera(camera);
		}
		// MediaRecorder requires this order: sources, then output format, then encoders and sizes,
		// then the output file, then prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOrientationHint(90);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		if (videoHeight != 0 && videoWidth != 0) {
			recorder.setVideoSize(videoWidth, videoHeight);
		}
		// 1024*512 = 524288 bits per second for the video, with audio sampled at 44100 Hz.
		recorder.setVideoEncodingBitRate(1024 * 512);
		recorder.setAudioSamplingRate(44100);
		recorder.setPreviewDisplay(surfaceHolder.getSurface());
		// mkdir creates only one directory level, so the app directory is made before the photo
		// directory.
		File appDir = new File(Constant.appDirectory);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		File dynDir = new File(Constant.photoDirectory);
		if (!dynDir.exists()) {
			dynDir.mkdir();
		}
		// The file name is fixed, so each recording overwrites the one before.
		String videoStr = Constant.photoDirectory + File.separator + "8video.mp4";
		recorder.setOutputFile(videoStr);
		// If prepare or start fails, the error is printed and the recording is stopped.
		try {
			recorder.prepare();
			recorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			stopRecording();
		} catch (IOException e) {
			e.printStackTrace();
			stopRecording();
		}
	}

	/**
	 * Works even when no recorder exists; in that case only the flag and the pending messages are
	 * cleared. onPause also calls it.
	 */
	public final void stopRecording() {
		recording = false;
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		try {
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
			// stop() throws when no valid data was recorded, for example when it is called right
			// after start(). The recorder is still released.
			recorder.release();
			recorder = null;
			System.err.println("ffffffffffffffffffff:" + e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			CommonUtil.deleteFile(Constant.photoDirectory, false);
			onBackPressed();
			break;
		case R.id.submit_btn:
			// The end time is taken before stopping, so videoLength covers only the time up to the
			// tap.
			endTime = System.currentTimeMillis();
			stopRecording();
			videoLength = endTime - startTime;
			Intent intent = new Intent(this, AddDynActivity.class);
			intent.putExtra("video_length", videoLength);
			setResult(21, intent);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_dyn_video);
		screenWidth = CommonUtil.getScreenWidth(this);
		recording = false;
		maxSeconds = 60;

		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		progressBar.setMax(maxSeconds);
		findViewById(R.id.return_last).setOnClickListener(this);
		submitText = (TextView) findViewById(R.id.submit_btn);
		submitText.setOnClickListener(this);
		getVideoImage = (ImageView) findViewById(R.id.getVideo_img);
		getVideoImage.setOnClickListener(new DynVideoRecordClickListener(this));
		surfaceView = (SurfaceView) findViewById(R.id.video_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRecording();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out
				.println("fffffffffffffffwidth:" + width + "height:" + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		surfaceView = (SurfaceView) findViewById(R.id.video_view);
		try {
			camera = Camera.open(0);
			camera.setPreviewDisplay(holder);
			Camera.Parameters cameraParameters = camera.getParameters();
			// In any orientation other than landscape, both the preview and the picture are
			// rotated 90 degrees.
			if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				cameraParameters.set("orientation", "portrait");
				camera.setDisplayOrientation(90);
				cameraParameters.setRotation(90);
			} else {
				cameraParameters.set("orientation", "landscape");
				camera.setDisplayOrientation(0);
				cameraParameters.setRotation(0);
			}
			List<Camera.Size> videoSizes = cameraParameters
					.getSupportedVideoSizes();
			if (videoSizes == null) {
				videoSizes = cameraParameters.getSupportedPreviewSizes();
			}
			// The search runs only when more than one size is listed; otherwise the camera keeps
			// its default size.
			if (videoSizes.size() > 1) {
				double matchRatio = -1;
				for (Iterator<Camera.Size> it = videoSizes.iterator(); it.hasNext();) {
					Camera.Size size = (Camera.Size) it.next();
					System.out.println(size.width + "," + size.height);
					// Only widths from screenWidth/2 to screenWidth are kept. With a screen 720
					// wide and sizes 720x480 then 640x480, the first gives ratio 1.5, and 1.333 is
					// not above it, so 640x480 wins.
					if (size.width > screenWidth || size.width < screenWidth / 2) {
						continue;
					}
					double ratio = (size.width + 0.0) / size.height;
					// keeps the first size in range, then any with a ratio not above the current one
					if (matchRatio < 0 || matchRatio >= ratio) {
						matchRatio = ratio;
						videoWidth = size.width;
						videoHeight = size.height;
					}
				}
				if (videoHeight == 0 || videoWidth == 0) {
					videoWidth = 320;
					videoHeight = 240;
				}
				if (videoHeight != 0 && videoWidth != 0) {
					Log.v("SNAPSHOT", "Using" + videoWidth + 'x' + videoHeight);
					cameraParameters.setPreviewSize(videoWidth, videoHeight);
					// The height uses the width over the height because the preview is turned
					// sideways. Example: 640x480 on a screen 720 wide gives 720*640/480 = 960 px,
					// in integer arithmetic.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth,
							videoWidth * screenWidth / videoHeight);
					surfaceView.setLayoutParams(params);
				}
			}
			camera.setParameters(cameraParameters);
			camera.startPreview();
		} catch (Exception exception) {
			// If opening or setting up the camera fails, the record button is disabled, the camera
			// is released and a permission dialog is shown.
			getVideoImage.setClickable(false);
			if (camera != null) {
				camera.release();
			}
			PopUtil.showPermissionDialog(this, "发布视频需允许吧点获取摄像头权限哦～");
			System.out.println("fffffffffffffff" + exception);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceView = null;
		surfaceHolder = null;
		try {
			if (camera != null) {
				// The preview callback is cleared and the camera released. Any exception here is
				// ignored.
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
			}
		} catch (Exception ex) {
		}
	}
}
