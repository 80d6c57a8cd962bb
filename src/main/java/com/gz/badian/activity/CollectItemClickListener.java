/*
 * Opens YanYiBaDian2Activity for a tapped collection row. The Bar stored in the row's tag supplies
 * the "id" extra, and it passes the room id, not the collection id.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.Bar;
import com.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * 我的收藏：点一行打开酒吧页。收藏列表的id是收藏的id（删除用），酒吧或房间的id在roomid（Bar的name）。
 */
final class CollectItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final MoreCollectActivity activity;

	CollectItemClickListener(MoreCollectActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(View view, int position) {
		// This relies on the adapter having set this tag on the row. Without it, bar is null and
		// getRoomId throws.
		Bar bar = (Bar) view.getTag(R.string.tag);
		Intent intent = new Intent(activity, YanYiBaDian2Activity.class);
		intent.putExtra("id", bar.getRoomId());
		activity.startActivity(intent);
	}
}
