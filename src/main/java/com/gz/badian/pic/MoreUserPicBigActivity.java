/*
 * Shows one picture from the "path" extra, scaled down, and saves a copy under the file's base
 * name. The submit button shows an upload dialog and starts LoadPicInfoTask on a new thread.
 * requestUserData, uploadPhoto and releaseBitmap each start another task on a fresh thread.
 * isReady keeps a second chain from starting while one is running, and finish always releases the
 * bitmap.
 */
package com.gz.badian.pic;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

public class MoreUserPicBigActivity extends FragmentActivity implements
		View.OnClickListener {
	private String path;
	private ImageView photoView;
	private Bitmap bitmap;
	String fileName;
	User user;
	String type;
	Handler handler = new MoreUserPicBigHandler(this);
	boolean isReady = true;
	AlertDialog dialog;
	String userId;
	String content;
	String imageUrl;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.submit_btn:
			dialog = PopUtil.showUploadImgDialog(this);
			// isReady is cleared before the task starts, so repeated taps do not start more tasks,
			// though the dialog is shown on every tap.
			if (isReady) {
				isReady = false;
				userId = "";
				content = "";
				imageUrl = "";
				new Thread(new LoadPicInfoTask(this)).start();
			}
			break;
		}
	}

	public final void requestUserData() {
		new Thread(new SubmitPicTask(this)).start();
	}

	public final void uploadPhoto() {
		new Thread(new UploadPicSizeTask(this)).start();
	}

	/**
	 * Starts the cache-clearing task, then recycles the bitmap and nulls it so a second call skips
	 * the recycle.
	 */
	public final void releaseBitmap() {
		new Thread(new ClearPicCacheTask(this)).start();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void finish() {
		releaseBitmap();
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_myinfo_photo_camera);
		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		type = getIntent().getStringExtra("type");
		user = UserUtil.getCurrentUser();
		// With no current user, no listeners are attached and no picture is loaded.
		if (user != null) {
			findViewById(R.id.return_last).setOnClickListener(this);
			findViewById(R.id.submit_btn).setOnClickListener(this);
			photoView = (ImageView) findViewById(R.id.photo_img);
			bitmap = CommonUtil.loadScaledBitmap(path);
			if (bitmap != null) {
				photoView.setImageBitmap(bitmap);
				// The base name is taken between the last '/' and the last '.', so
				// "/sdcard/DCIM/a.jpg" gives "a".
				fileName = path.substring(path.lastIndexOf("/") + 1,
						path.lastIndexOf("."));
				CommonUtil.saveBitmap(bitmap, fileName);
			}
			isReady = true;
		}
	}
}
