/*
 * Empties the two local image folders, formatsDirectory and photoDirectory, when run; it touches
 * no activity state and sends no message.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

/**
 *  清除缓存
 */
final class ClearCacheTask2 implements Runnable {
	final MoreUserInfoCameraActivity activity;
	
	ClearCacheTask2(MoreUserInfoCameraActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		CommonUtil.deleteFile(Constant.formatsDirectory, false);
		CommonUtil.deleteFile(Constant.photoDirectory, false);
	}
}
