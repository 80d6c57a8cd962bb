/*
 * Builds the QQ share Bundle from the popup's current title, description, link and image. It hands
 * the Bundle to popup.tencent, with a fresh QqShareListener to receive the result.
 */
package com.gz.badian.uitl.pop;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

final class QqShareTask implements Runnable {

	final QqClickListener clickListener;

	QqShareTask(QqClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		final SharePopup popup = clickListener.popup;
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", popup.title);
		bundle.putString("summary", popup.description);
		bundle.putString("targetUrl", popup.targetUrl);
		// A server image URL is sent when there is one. Otherwise the bundled icon_share drawable
		// is saved as "logo", and its path under Constant.formatsDirectory is sent as a local
		// image instead.
		if (!"".equals(popup.imageUrl)) {
			bundle.putString("imageUrl", popup.imageUrl);
		} else {
			CommonUtil.saveBitmap(BitmapFactory.decodeResource(popup.activity.getResources(), R.drawable.icon_share), "logo");
			bundle.putString("imageLocalUrl", Constant.formatsDirectory + "/logo");
		}
		bundle.putString("appName", "吧点");
		popup.tencent.shareToQQ(popup.activity, bundle, popup.new QqShareListener());
	}
}
