/*
 * A worker-thread task for gift rows: it downloads the gift image, then posts the image, the label
 * and the target view to MsgAdapter's handler as what 2.
 */
package com.gz.badian.adapter;

import android.graphics.Bitmap;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

final class TextFaceLoader implements Runnable {
	final MsgAdapter adapter;
	private final String imageUrl;
	private final String content;
	private final TextView textView;

	TextFaceLoader(MsgAdapter adapter, String imageUrl, String content, TextView textView) {
		super();
		this.adapter = adapter;
		this.imageUrl = imageUrl;
		this.content = content;
		this.textView = textView;
	}

	@Override
	public final void run() {
		// The view is not touched on this thread; MsgHandler sets its text on the handler's
		// thread.
		Bitmap imageBg = this.adapter.imageLoader.getBitmap(this.imageUrl);

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("bitmap", imageBg);
		maps.put("content", this.content);
		// These key names must match the ones MsgHandler reads, including the capitalized
		// "TextView".
		maps.put("TextView", this.textView);

		this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(2, maps));
	}
}
