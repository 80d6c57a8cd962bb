/*
 * Applies results posted by MsgAdapter's background loaders to views on the handler's thread.
 * Message what 0 shows an avatar URL, what 1 picks a default avatar by sex, and what 2 sets gift
 * text built from a downloaded bitmap. Each message's obj is a map whose keys the loaders set.
 */
package com.gz.badian.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.util.CommonUtil;

import java.util.Map;

final class MsgHandler extends Handler {
	final MsgAdapter adapter;

	MsgHandler(MsgAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// The keys "headurl" and "imageView" come from UserInfoLoader.
			Map<String, Object> map = (Map<String, Object>) msg.obj;

			String headurl = (String) map.get("headurl");
			ImageView imageView = (ImageView) map.get("imageView");

			this.adapter.imageLoader.displayImage(headurl, imageView);

		} else if (msg.what == 1) {
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			String sex = (String) map.get("sex");
			ImageView imageView = (ImageView) map.get("imageView");

			// Sex "1" gets user_head, and any other value, including null, gets user_head1.
			if ("1".equals(sex)) {
				imageView.setImageResource(R.drawable.user_head);
			} else {
				imageView.setImageResource(R.drawable.user_head1);
			}

		} else if (msg.what == 2) {
			Map<String, Object> map = (Map<String, Object>) msg.obj;

			Bitmap bitmap1 = (Bitmap) map.get("bitmap");
			String name = (String) map.get("content");
			TextView textView = (TextView) map.get("TextView");

			// The keys "bitmap", "content" and "TextView" come from TextFaceLoader. The size
			// argument is one fifteenth of the screen width, for example 1080 / 15 = 72.
			textView.setText(FaceManager.getInstance().getGiftText(this.adapter.context, name, CommonUtil.getScreenWidth(this.adapter.context) / 15, bitmap1));
		}
	}
}
