/*
 * Deletes what the photo and formats cache directories hold when run. Being a Runnable, it can be
 * handed to a thread so the file work stays off the caller's thread.
 */
package com.gz.badian.pic;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

/**
 * 清空缓存的图片
 * @Description: MoreUserPicNewActivity中使用
 */
final class MoreUserPicNewClearTask implements Runnable {
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewClearTask(MoreUserPicNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// 清空photo文件夹
		CommonUtil.deleteFile(Constant.photoDirectory, false);
		// 清空formats文件夹
		CommonUtil.deleteFile(Constant.formatsDirectory, false);
	}
}
