/*
 * Selects a gift when its grid cell is tapped. It reads the LiWu stored under R.string.tag and
 * clears the flag on every page before flagging this gift, so only one stays selected. It then
 * reports the gift to the pager's handler as message 50 and redraws this page's grid.
 */
package com.gz.badian.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;
import com.gz.badian.bean.LiWu;

final class LiWuItemClickListener implements AdapterView.OnItemClickListener{
	final LiWuPagerAdapter owner;

	private final LiWuGridAdapter adapter;
	
	LiWuItemClickListener(LiWuPagerAdapter owner, LiWuGridAdapter adapter){
		this.owner = owner;
        this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiWu o = (LiWu) view.getTag(R.string.tag);
		owner.clearSelection();
		o.setSelected(true);
		owner.handler.sendMessage(owner.handler.obtainMessage(50, o));
		adapter.notifyDataSetChanged();
	}
}
