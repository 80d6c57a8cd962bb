/*
 * Runs on a worker thread to fetch a gift image through the adapter's image loader. It then posts
 * the bitmap, text, target TextView and the task itself to imageHandler as message 1.
 */
package com.gz.badian.adapter;

import android.graphics.Bitmap;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

final class GiftTextTask implements Runnable {
	final MsgHistoryAdapter adapter;
	
	private final String imageUrl;
	private final String text;
	private final TextView textView;
	
	GiftTextTask(MsgHistoryAdapter adapt, String url, String str, TextView tv) {
		adapter = adapt;
		imageUrl = url;
		text = str;
		textView = tv;
	}
	
	public final void run() {
		Bitmap bm = adapter.imageLoader.getBitmap(imageUrl);
		Map<String,Object> map = new HashMap<String,Object>();
		// The task goes in too, so the handler can check that the TextView's tag is still this
		// task before writing.
		map.put("bitmap", bm); map.put("content", text); map.put("TextView", textView); map.put("task", this);
		adapter.imageHandler.sendMessage(adapter.imageHandler.obtainMessage(1, map));
	}
}
