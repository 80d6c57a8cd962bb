/*
 * Calls CommonUtil.deleteFile on Constant.photoDirectory and then on Constant.formatsDirectory,
 * each with false, on whichever thread runs the task.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

final class ClearCacheTask3 implements Runnable {
	ClearCacheTask3(AddDynActivity addDyn) {
		super();
		this.addDyn = addDyn;
	}
	
	@Override
	public final void run() {
		CommonUtil.deleteFile(Constant.photoDirectory, false);
		CommonUtil.deleteFile(Constant.formatsDirectory, false);
	}
	
	final AddDynActivity addDyn;
}
