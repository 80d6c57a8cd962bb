package com.gz.badian.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.bean.LiWu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of gift grids. At most one gift across all pages carries the sent flag, and each selection
 * is reported as message 50 (the bar rooms' handlers use 1 for their room data).
 */
public final class LiWuPagerAdapter extends PagerAdapter {
	
	private Context context;
	Handler handler;
	private List<LiWu> pendingItems = new ArrayList<LiWu>();
	
	/**
	 * Keyed by page position. A page built again replaces its entry, and getAdapter returns null
	 * for a page never built.
	 */
	private Map<Integer, BaseAdapter> adapters;
	private List<List<LiWu>> groups = new ArrayList<List<LiWu>>();
	private int itemHeight;
	
	public final BaseAdapter getAdapter(int position) {
		return adapters.get(position);
	}
	
	/**
	 * Clears the flag on every page, so that a following setSelected(true) leaves exactly one item
	 * selected.
	 */
	public final void clearSelection(){
		for(List<LiWu> items : groups){
			for(LiWu item : items){
				item.setSelected(false);
			}
		}
	}
	
	/**
	 * The handler gets the preselected item as message 50, the same message a click sends. Empty
	 * groups select nothing.
	 */
	public final void setGroups(List<List<LiWu>> items){
		this.groups.clear();
		this.groups.addAll(items);
		
		// preselect the first item of the first page
		if(groups.size()>0){
			List<LiWu> group = groups.get(0);
			if(group!=null && group.size()>0){
				group.get(0).setSelected(true);
				handler.sendMessage(handler.obtainMessage(50, group.get(0)));
			}
		}
	}
	
	public LiWuPagerAdapter(Context context, Handler handler, int itemHeight){
		this.context = context;
		this.handler = handler;
		this.itemHeight = itemHeight;
		adapters = new HashMap<Integer, BaseAdapter>();
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public final int getCount() {
		return groups.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.yanyi_liwu_item, null);
		GridView list = (GridView) view.findViewById(R.id.liwuList);
		
		// Items are set before the notify, so the first layout already shows the group.
		LiWuGridAdapter adapter = new LiWuGridAdapter(context, itemHeight);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new LiWuItemClickListener(this, adapter));
		adapters.put(position, adapter);
		
		adapter.setItems(groups.get(position));
		adapter.notifyDataSetChanged();
		
		container.addView(view);
        return view;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
