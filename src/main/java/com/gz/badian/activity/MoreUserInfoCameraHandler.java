/*
 * Main-thread end of the photo upload flow. Message 0 follows a successful file upload and picks
 * the next request by photoType, 1 means the server accepted the image, and -1 means a step
 * failed.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 *  上传头像Handler
 */
final class MoreUserInfoCameraHandler extends Handler {
	final MoreUserInfoCameraActivity activity;
	
	MoreUserInfoCameraHandler(MoreUserInfoCameraActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// photoType "1" goes to uploadPhoto; every other value saves the image as the avatar.
			if("1".equals(activity.photoType)){
				activity.uploadPhoto();
			}else{
			    activity.saveAvatar();
			}
			
		} else if (msg.what == 1) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			Toast.makeText(activity.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
			activity.releaseResources();
			activity.finish();
		
		} else if (msg.what == -1) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			// Unlike success, failure keeps the screen open and sets uploading to true.
			activity.uploading = true;
			Toast.makeText(activity.getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
