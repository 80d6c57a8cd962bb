/*
 * On click, opens YanYiBaDian2Activity for the room of the Dyn stored under "dyn" in the adapter's
 * dynData, passing the room ID as "id".
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.YanYiBaDian2Activity;
import com.gz.badian.bean.Dyn;

final class YanYiClickListener3 implements View.OnClickListener {
	final DynListAdapter adapter;
	
	YanYiClickListener3(DynListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		if (adapter.dynData != null && adapter.dynData.get("dyn") != null) {
			Dyn dyn = (Dyn) adapter.dynData.get("dyn");
			String commentCount = dyn.getJoined();
			// Only a joined value of exactly "1" opens the room; any other value, including null,
			// leaves the click without effect.
			if ("1".equals(commentCount)) {
				Intent intent = new Intent(adapter.context, YanYiBaDian2Activity.class);
				intent.putExtra("id", dyn.getRoomId());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
			}
		}
	}
}
