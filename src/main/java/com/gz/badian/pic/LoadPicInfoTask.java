/*
 * Uploads the activity's fileName with a .JPEG suffix from the formats directory, then stores the
 * reply's img_url in activity.userId, width in content and height in imageUrl. It posts what 0 on
 * success; an empty reply or any exception, such as a missing JSON key, posts -1.
 */
package com.gz.badian.pic;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传图片并获取图片的地址
 * @Description: MoreUserPicBigActivity中使用
 */
final class LoadPicInfoTask implements Runnable {
	final MoreUserPicBigActivity activity;
	
	LoadPicInfoTask(MoreUserPicBigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			String result = CommonUtil.uploadFile(new File(Constant.formatsDirectory, activity.fileName + ".JPEG"), Constant.uploadImgsUrl, "filename");
			if (!"".equals(result)) {
				JSONObject jsonobject = new JSONObject(result);
				activity.userId = jsonobject.getString("img_url");
				activity.content = jsonobject.getString("width");
				activity.imageUrl = jsonobject.getString("height");
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
