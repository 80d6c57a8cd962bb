/*
 * Drives MoreUserPicNewActivity with the same codes as MoreUserPicNew3Handler: 0 shows the
 * maximum-count toast, 1 writes the count from msg.obj onto the submit button, 11 and -11 end an
 * upload.
 */
package com.gz.badian.pic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理器
 * @Description: MoreUserPicNewActivity中使用
 */
final class MoreUserPicNewHandler extends Handler {
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewHandler(MoreUserPicNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				Toast.makeText(activity, "最多选择"+Bimp.maxSelectCount+"张图片", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Integer count = (Integer) msg.obj;
				activity.submitButton.setText("完成(" + count + ")");
				break;
			// Unlike MoreUserPicNew3Handler, success finishes the activity without setting a
			// result code.
			case 11:
				activity.clearSelection();
				activity.canSubmit = true;
				if (activity.dialog != null) {
					activity.dialog.cancel();
				}
				Toast.makeText(activity, "添加照片成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case -11:
				activity.clearSelection();
				activity.canSubmit = true;
				Toast.makeText(activity, "添加照片失败", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
