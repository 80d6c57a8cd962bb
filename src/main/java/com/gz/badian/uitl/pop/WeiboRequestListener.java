/*
 * Receives the result of postWeiboShare. Both outcomes recycle and clear the thumbnail and toast
 * the result; only success starts PostShareTask.
 */
package com.gz.badian.uitl.pop;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class WeiboRequestListener implements RequestListener {
	final SharePopup popup;

	WeiboRequestListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onComplete(String string) {
		if (null != popup.thumbnail) {
			popup.thumbnail.recycle();
			popup.thumbnail = null;
		}
		Toast.makeText(popup.activity, "分享成功", Toast.LENGTH_SHORT).show();
		// Runs checkUserStatus on its own thread so the callback returns at once.
		new Thread(new PostShareTask(this)).start();
	}

	@Override
	public final void onWeiboException(WeiboException weiboException) {
		if (null != popup.thumbnail) {
			popup.thumbnail.recycle();
			popup.thumbnail = null;
		}
		Toast.makeText(popup.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
