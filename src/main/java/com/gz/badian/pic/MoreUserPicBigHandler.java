/*
 * Reacts to upload steps of MoreUserPicBigActivity using the codes the tasks in this package post:
 * 0 after LoadPicInfoTask's upload, 1 after a "1000" reply from SubmitPicTask or
 * UploadPicSizeTask, and -1 for any failure. Other values are ignored.
 */
package com.gz.badian.pic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理器
 * @Description: MoreUserPicBigActivity中使用
 */
final class MoreUserPicBigHandler extends Handler {
	final MoreUserPicBigActivity activity;
	
	MoreUserPicBigHandler(MoreUserPicBigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 0) { // 图片上传成功
			// Type "1" continues with requestUserData(); every other type, null included, goes to
			// uploadPhoto().
			if("1".equals(activity.type)) {
				activity.requestUserData();
			} else {
				activity.uploadPhoto();
			}
		} else if(msg.what == 1) {
			activity.releaseBitmap();
			if(ImageGridActivity.instance!=null) {
				ImageGridActivity.instance.finish();
			}
			if(MoreUserPicActivity.instance!=null) {
				MoreUserPicActivity.instance.finish();
			}
			Toast.makeText(activity.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if(msg.what == -1) {
			activity.isReady = true;
			activity.dialog.cancel();
			Toast.makeText(activity.getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
		}
	}
}
