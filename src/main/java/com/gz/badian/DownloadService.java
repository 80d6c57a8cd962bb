/*
 * Downloads the file at the downLoadPath extra on the IntentService worker thread into
 * Constant.appDirectory, naming it after the last segment of the URL, and shows progress in an
 * ongoing custom notification. One RemoteViews and one Notification.Builder are built up front and
 * reused, so each progress step edits the views and reposts them under NOTIFY_ID, replacing the
 * same notification. After the copy, or on any exception, the text is set to complete or failed
 * and the notification is posted a last time with ongoing cleared.
 */
package com.gz.badian;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.RemoteViews;

import com.gz.badian.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：下载 UpdateChecker 传入的地址(downLoadPath)到应用目录，通知栏(badian_download)显示进度
 */
public class DownloadService extends IntentService {

	/**
	 * Every notify call uses this id, so progress updates and the final state replace one
	 * notification instead of stacking.
	 */
	static final int NOTIFY_ID = 1;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing intent or an empty extra ends the call with no notification and no file.
		String path = intent == null ? null : intent.getStringExtra("downLoadPath");
		if (path == null || "".equals(path)) {
			return;
		}
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notification.Builder(this, "download") below needs this channel id to exist before
		// notify on Android 8 and later.
		manager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.badian_download);
		views.setImageViewResource(R.id.content_view_image, R.drawable.icon);
		Notification.Builder builder = new Notification.Builder(this, "download")
				.setSmallIcon(R.drawable.icon).setCustomContentView(views).setOngoing(true);
		File dir = new File(Constant.appDirectory);
		dir.mkdirs();
		// The name is everything after the last '/'. For example, a path ending in /a/app.apk
		// gives app.apk, and FileOutputStream overwrites an existing file of that name.
		File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			// This is -1 when the server sends no length, and then percent stays 0 for the whole
			// download.
			int total = conn.getContentLength();
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n, done = 0, shown = -1;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				// done * 100L is computed as a long so large files do not overflow int. For
				// example, 5,000,000 bytes done of 20,000,000 gives 25.
				int percent = total > 0 ? (int) (done * 100L / total) : 0;
				// 进度每变化一次才刷新通知
				if (percent != shown) {
					shown = percent;
					views.setTextViewText(R.id.content_view_text1, percent + "%");
					views.setProgressBar(R.id.content_view_progress, 100, percent, false);
					// Because of the percent check, a download with a known length posts at most
					// once per percent value.
					manager.notify(NOTIFY_ID, builder.build());
				}
			}
			out.close();
			in.close();
			} finally {
				// disconnect runs whether the copy succeeds or throws, and the exception still
				// reaches the outer catch.
				conn.disconnect();
			}
			views.setTextViewText(R.id.content_view_text1, "下载完成");
			views.setProgressBar(R.id.content_view_progress, 100, 100, false);
		} catch (Exception e) {
			// On any failure (bad URL, IO error, unwritable directory) the progress bar stays
			// where it was and only the text changes. A partly written file stays on disk.
			views.setTextViewText(R.id.content_view_text1, "下载失败");
		}
		// The final post clears ongoing so the notification can be swiped away.
		manager.notify(NOTIFY_ID, builder.setOngoing(false).build());
	}
}
