/*
 * Uploads each picture listed in Bimp.pathList on a worker thread. For each one it builds a JPEG
 * path under Constant.formatsDirectory, posts that file with CommonUtil.uploadFile, reads img_url
 * from the JSON reply and appends it plus a comma to activity.fileName, raising activity.counter.
 * The handler gets message 0 if counter is above zero after the loop, and -1 otherwise or on any
 * exception.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.pic.Bimp;
import com.gz.badian.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

final class AddDynUploadRunnable implements Runnable {
	final AddDynActivity activity;

	AddDynUploadRunnable(AddDynActivity addDynActivity) {
		activity = addDynActivity;
	}

	public final void run() {
		int i = 0;
		try {
			while (i < Bimp.pathList.size()) {
				// The base name lies between the last slash and the last dot, so /sdcard/a/pic.jpg
				// gives pic and then formatsDirectory/pic.JPEG.
				String str1 = Bimp.pathList.get(i).substring(
						1 + Bimp.pathList.get(i).lastIndexOf("/"),
						Bimp.pathList.get(i).lastIndexOf("."));
				String str2 = Constant.formatsDirectory + File.separator
						+ str1 + ".JPEG";
				String str3 = CommonUtil.uploadFile(new File(str2),
						Constant.uploadImgsUrl, "filename");
				JSONObject localJSONObject = new JSONObject(str3);
				String str4 = localJSONObject.getString("img_url");
				AddDynActivity localAddDynActivity1 = activity;
				String str5 = activity.fileName;
				localAddDynActivity1.fileName = (str5 + str4 + ",");
				AddDynActivity localAddDynActivity2 = activity;
				localAddDynActivity2.counter = (1 + localAddDynActivity2.counter);
				i++;
			}
			if (activity.counter > 0) {
				activity.handler.sendMessage(activity.handler.obtainMessage(0));
				return;
			}
		} catch (Exception localException1) {
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(-1));
	}
}
