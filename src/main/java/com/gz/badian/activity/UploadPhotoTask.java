/*
 * First step of the photo flow: uploads the scaled image file and stores the returned img_url,
 * width and height on the activity. It then sends 0 so the handler can make the follow-up request,
 * or -1 on failure.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

/**
 *  上传照片
 */
final class UploadPhotoTask implements Runnable {
	final MoreUserInfoCameraActivity activity;
	
	UploadPhotoTask(MoreUserInfoCameraActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			// The uploaded file is the scaled copy saveBitmap wrote: photoFileName plus ".JPEG" in formatsDirectory.
			File file = new File(Constant.formatsDirectory, activity.photoFileName + ".JPEG");
			String response = CommonUtil.uploadFile(file, Constant.uploadImgsUrl, "filename");
			if (!"".equals(response)) {
				// A reply missing any of the three keys throws and is reported as -1, so message 0
				// is sent only when all three were read.
				JSONObject json = new JSONObject(response);
				activity.uploadPath = json.getString("img_url");
				activity.uploadUrl = json.getString("width");
				activity.uploadResponse = json.getString("height");
				activity.handler.sendEmptyMessage(0);
				
			} else {
				activity.handler.sendEmptyMessage(-1);
			}
			
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
