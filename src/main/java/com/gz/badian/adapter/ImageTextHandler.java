/*
 * Applies results from MsgHistoryAdapter's background work on the thread that owns imageHandler.
 * Message 0 carries an ImageView and a User, which may be null, from loadAvatar or UserFetchTask,
 * and sets the avatar. Message 1 carries a bitmap, text, TextView and the sending GiftTextTask,
 * and sets face-rendered text. Any other what value is ignored.
 */
package com.gz.badian.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.chatface.FaceManager;

import java.util.Map;

final class ImageTextHandler extends Handler {
	final MsgHistoryAdapter adapter;
	
	ImageTextHandler(MsgHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void handleMessage(Message msg) {
		if(msg.what == 0) {
			Map<String,Object> map = (Map<String,Object>) msg.obj;
			ImageView imageView = (ImageView) map.get("imageView");
			User user = (User) map.get("user");
			// A non-empty getHeadUrl() is loaded as the image. A null user, as when a fetch failed,
			// gets the user_head image.
			if(user != null && user.getHeadUrl() != null && !"".equals(user.getHeadUrl())) {
				adapter.imageLoader.displayImage(user.getHeadUrl(), imageView);
			} else if(user != null) { //分情况
				// Sex "1" gets user_head. Any other value, null included, gets user_head1.
				if("1".equals(user.getSex())) {
					imageView.setImageResource(R.drawable.user_head);
				} else {
					imageView.setImageResource(R.drawable.user_head1);
				}
			} else {
				imageView.setImageResource(R.drawable.user_head);
			}
		} else if(msg.what == 1) {
			Map<String,Object> map = (Map<String,Object>) msg.obj;
			Bitmap bm = (Bitmap) map.get("bitmap");
			String content = (String) map.get("content");
			TextView tv = (TextView) map.get("TextView");
			// Identity check against the tag loadGiftText set. If the row was recycled and started
			// a newer task, its tag no longer matches, so this stale result is dropped.
			if(tv.getTag() != map.get("task")) {
				return;
			}
		    // The bitmap is combined into the text at adapter.faceSize.
		    SpannableString ss = FaceManager.getInstance().getFaceSpannableWithImage(adapter.context, content, adapter.faceSize, bm);
		    tv.setText(ss);
		}
	}
}
