/*
 * Checks a server for a newer app version and walks the user through updating. checkUpdate starts
 * a VersionCheckTask thread, which answers through UpdateHandler with msgLatest or msgUpdate;
 * msgUpdate leads to showUpdateDialog. That dialog's buttons and cancel listener send msgDownload,
 * msgQuit or msgCancel back to the same handler, and msgDownload ends in startDownload. The
 * handler binds to the looper of the thread that constructs this object, and all dialog and
 * activity work runs there.
 */
package com.gz.badian.uitl.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gz.badian.DownloadService;
import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UpdateChecker {
	Activity activity;
	/**
	 * When true, the activity is finished once a download starts, and the "already latest" toast
	 * is not shown.
	 */
	boolean finishOnDownload;
	
	/**
	 * Message codes shared by VersionCheckTask, the dialog listeners and UpdateHandler; each value
	 * must stay distinct for the handler to tell them apart.
	 */
	int msgLatest = 1;
	int msgUpdate = 2;
	int msgDownload = 3;
	int msgQuit = 4;
	int msgCancel = 5;
	
	@SuppressLint("HandlerLeak") Handler handler = new UpdateHandler(this);

	public UpdateChecker(Activity activity, boolean finishOnDownload) {
		this.activity = activity;
		this.finishOnDownload = finishOnDownload;
	} 
	
	/**
	 * 检查更新
	 */
	public final void checkUpdate() {
		// The installed versionName, or "1.0" if it cannot be read, is what the server's version
		// is compared against.
		String version = getVersionName();
		String url = Constant.versionUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		new Thread(new VersionCheckTask(this, url, params, version)).start();
	}
	
	/**
	 * 启动下载
	 */
	public final void startDownload(String downloadUrl) {
		Intent intent = new Intent(activity, DownloadService.class);
		intent.putExtra("downLoadPath", downloadUrl);
		activity.startService(intent);
		// The service is started before the activity finishes, so the download continues after the
		// activity closes.
		if (finishOnDownload) {
			this.activity.finish();
		}
	}
	
	/**
	 * 显示升级对话框
	 */
	public final void showUpdateDialog(JSONObject infoJson) {
		// 显示提示对话框
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Cancelable, so the back key cancels the dialog, and ExitOnCancelListener, set at the
		// end, then chooses between quitting and postponing.
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_version_alert);
		// 显示提示内容
		TextView versionText = (TextView) window.findViewById(R.id.version_no_text);
		// A missing "version" shows V1.0 and a missing "remark" leaves the text empty. A missing
		// "download" gives the update button an empty URL.
		versionText.setText("发现最新版本V" + CommonUtil.getJsonString(infoJson, "version", "1.0"));
		TextView versionContentText = (TextView) window.findViewById(R.id.version_content_text);
		versionContentText.setText(CommonUtil.getJsonString(infoJson, "remark", ""));
		// 设置button
		String downloadUrl = CommonUtil.getJsonString(infoJson, "download", "");
		Button updateBtn = (Button) window.findViewById(R.id.yes_btn);
		updateBtn.setOnClickListener(new DownloadClickListener(this, downloadUrl, dialog));
		Button exitLaterBtn = (Button) window.findViewById(R.id.no_btn);
		// Level "1" labels the second button as exit and makes both that button and cancelling
		// quit the app. Any other value, including the "0" default for a missing key, means update
		// later.
		String level = CommonUtil.getJsonString(infoJson, "level", "0");
		if ("1".equals(level)) {
			exitLaterBtn.setText("退  出");
		} else {
			exitLaterBtn.setText("稍后更新");
		}
		exitLaterBtn.setOnClickListener(new ExitOrLaterClickListener(this, level, dialog));
		dialog.setOnCancelListener(new ExitOnCancelListener(this, level));
	}
	
	/**
	 * 获取应用当前版本
	 */
	public final String getVersionName() {
		// Stays "1.0" when the package lookup throws.
		String version = "1.0";
		try {
			version = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
