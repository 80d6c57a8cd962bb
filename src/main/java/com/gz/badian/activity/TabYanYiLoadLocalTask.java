/*
 * Reads cached rooms of type "3" from the local database and builds one YanYi per row, with an
 * empty popularity. It sends the list to the fragment handler as message 0, where TabYanYiHandler
 * puts it into the adapter.
 */
package com.gz.badian.activity;

import android.database.Cursor;

import com.gz.badian.bean.YanYi;
import com.gz.badian.database.BadianDbHelper;

import java.util.ArrayList;
import java.util.List;

final class TabYanYiLoadLocalTask implements Runnable {
	final TabYanYiFm fragment;

	TabYanYiLoadLocalTask(TabYanYiFm fm) {
		this.fragment = fm;
	}

	@Override
	public final void run() {
        BadianDbHelper helper = BadianDbHelper.getInstance(this.fragment.activity);
		Cursor cursor = helper.queryImgCacheByType("3");
		// A null or empty cursor sends no message, so the adapter keeps its current items.
		if (cursor != null && cursor.getCount() > 0) {
			List<YanYi> list = new ArrayList<YanYi>();
			while (cursor.moveToNext()) {
				// Column mapping: "roomid" becomes the id, "name" the room name and "imgurl" the
				// cover URL.
				String roomid = cursor.getString(cursor
						.getColumnIndex("roomid"));
				String title = cursor.getString(cursor.getColumnIndex("name"));
				String img = cursor.getString(cursor.getColumnIndex("imgurl"));
				YanYi yanYi = new YanYi();
				yanYi.setId(roomid);
				yanYi.setRoomName(title);
				yanYi.setCoverUrl(img);
				yanYi.setPopularity("");
				list.add(yanYi);
			}
			this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(
					0, list));
		}
		// Closed on both the empty and the non-empty path.
		if (cursor != null) {
			cursor.close();
		}
	}
}
