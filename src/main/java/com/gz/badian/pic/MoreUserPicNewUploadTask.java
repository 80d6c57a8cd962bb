/*
 * Background job that uploads saved images one at a time and reports to the activity's handler.
 * Each non-empty server answer sets imageUrl, width and height on the activity, then calls
 * uploadImageUrl. The handler gets 11 after the loop; the first exception stops the loop and sends
 * -11.
 */
package com.gz.badian.pic;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 多图上传
 * @Description: MoreUserPicNewActivity中使用
 */
final class MoreUserPicNewUploadTask implements Runnable {
	final MoreUserPicNewActivity activity;
    private final List fileNames;
	
	MoreUserPicNewUploadTask(MoreUserPicNewActivity activity, List fileNames) {
		this.activity = activity;
		this.fileNames = fileNames;
	}
	
	@Override
	public final void run() {
		try {
			for(int i=0;i<fileNames.size();i++){
				String filename = (String) fileNames.get(i);
				// Names are base names, so the file is Constant.formatsDirectory plus the name
				// plus ".JPEG".
				String result = CommonUtil.uploadFile(new File(Constant.formatsDirectory, filename + ".JPEG"), Constant.uploadImgsUrl, "filename");
				// An empty answer skips that image and does not fail the batch.
				if (!"".equals(result)) {
					JSONObject jsonobject = new JSONObject(result);
					activity.imageUrl = jsonobject.getString("img_url");
					activity.width = jsonobject.getString("width");
					activity.height = jsonobject.getString("height");
					activity.uploadImageUrl();
				}
			}
			activity.handler.sendEmptyMessage(11);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-11);
		}
	}
}
