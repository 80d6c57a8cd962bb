/*
 * Uploads the recorded audio file for AddDynActivity, then stores the returned web_url in
 * activity.text and sends message 0.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.MD5;
import com.gz.badian.util.UserUtil;

import java.io.File;

import org.json.JSONObject;

final class UploadAudioTask implements Runnable {
	final AddDynActivity	activity;

	UploadAudioTask(final AddDynActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The recording is read from a fixed file name under Constant.photoDirectory.
			final File reloadFile = new File(Constant.photoDirectory
					+ File.separator + "8audio.badian");
			// file size in KB
			activity.delay = reloadFile.length() / 1024;
			final String userId = UserUtil.getCurrentUser().getUserId();
			final String token = UserUtil.getCurrentUser().getToken();
			// The appsign is the uppercase MD5 hex of userId followed by token, and it is sent
			// with auserid in the query string.
			final String encodeStr = MD5.md5(userId + token).toUpperCase();
			final String uploadUrl = Constant.uploadFilesUrl + "?type=0" + "&"
					+ "auserid" + "=" + userId + "&"
					+ "appsign" + "=" + encodeStr;
			final String resultStr = CommonUtil.uploadFile(reloadFile,
					uploadUrl, "video");

			final JSONObject audioJson = new JSONObject(resultStr);
			activity.text = audioJson.getString("web_url");
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		} catch (final Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(-1));
		}
	}
}
