/*
 * Loads YanYi items in the background into a YanYiAdapter2. Mode 1 replaces the items and ends the
 * refresh, and mode 2 appends them and ends load-more. A refresh also rebuilds the database image
 * cache of type "3" from the new items, so that cache holds only the latest refreshed batch. A
 * null result only ends the current indicator.
 */
package com.gz.badian.task;

import android.content.Context;
import android.os.AsyncTask;

import com.gz.badian.adapter.YanYiAdapter2;
import com.gz.badian.bean.YanYi;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.util.CommonUtil;

import java.util.List;

import me.maxwin.view.XListView;

public final class YanYiListLoadTask extends AsyncTask {
	private int loadMode = 1;
	private XListView listView;
	private YanYiAdapter2 adapter;
	private BadianDbHelper db;
	
	/**
	 * 构造器
	 * 
	 * @param context 上下文
	 * @param loadMode 加载模式（1-刷新加载，2-翻页加载）
	 * @param listView 列表控件
	 * @param adapter 适配器
	 */
	public YanYiListLoadTask(Context context, int loadMode, XListView listView, YanYiAdapter2 adapter) {
		this.loadMode = loadMode;
		this.listView = listView;
		this.adapter = adapter;
		db = BadianDbHelper.getInstance(context);
	}

	protected Object doInBackground(Object... params) {
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		return CommonUtil.requestYanYiList(args[0], args[1]);
	}

	protected void onPostExecute(Object result) {
		@SuppressWarnings("unchecked")
		List<YanYi> yanyiList = (List<YanYi>) result;
		
		if (yanyiList == null) {
			if (loadMode == 1) {
				listView.stopRefresh();
			}
			else {
				listView.stopLoadMore();
			}
		}
		else {
			// 判断是否显示下拉加载栏
			if (yanyiList.size() < 20) {
				listView.setPullLoadEnable(false);
			}
			else {
				listView.setPullLoadEnable(true);
			}
			
			if (loadMode == 1) {
				adapter.setItems(yanyiList);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
				
				// The old rows of type "3" are removed first so that entries from earlier
				// refreshes do not pile up.
				db.deleteImgCacheByType("3");
				if (yanyiList.size() > 0) {
					for (YanYi yanyi : yanyiList) {
						// Each cached row keeps the item's ID, room name and cover URL.
						db.insertImgCache("", yanyi.getId(), "", yanyi.getRoomName(), yanyi.getCoverUrl(), "");
					}
				}
			}
			else if (loadMode == 2) {
				listView.stopLoadMore();
				
				// Paged items are shown in the list but are not added to the cache.
				if (yanyiList.size() > 0) {
					adapter.addItems(yanyiList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
