/*
 * Loads dyn messages as a map in the background and passes them to a DynListAdapter. Mode 1
 * replaces the data and ends the refresh, and mode 2 appends the data and ends load-more. A null
 * map leaves the list and its indicators unchanged.
 */
package com.gz.badian.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.adapter.DynListAdapter;
import com.gz.badian.util.CommonUtil;

import java.util.Map;

import me.maxwin.view.XListView;

public final class MapLoadTask extends AsyncTask {
	private int loadMode = 1;
	private XListView listView;
	private DynListAdapter adapter;
	private ProgressBar loadingBar;
	private TextView emptyView;
	
	public MapLoadTask(int loadMode, XListView listView, DynListAdapter adapter) {
		this.loadMode = loadMode;
		this.listView = listView;
		this.adapter = adapter;
		loadingBar = null;
		emptyView = null;
	}

	protected Object doInBackground(Object... params) {
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		// execute needs at least two arguments, all Strings.
		return CommonUtil.requestDynMsgMap(args[0], args[1]);
	}

	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		Map<String, Object> dynMap = (Map<String, Object>) result;
		
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		
		if (dynMap == null) {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (loadMode == 1) {
				if (dynMap.size() == 0) {
					if (emptyView != null) {
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				else {
					if (emptyView != null) {
						emptyView.setVisibility(View.GONE);
					}
				}
			}
			else {
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
			}
			
			// 判断是否显示下拉加载栏
			if (dynMap.size() < 20) {
				// The threshold counts map entries, not list items: 19 entries turn load-more off
				// and 20 turn it on.
				listView.setPullLoadEnable(false);
			}
			else {
				listView.setPullLoadEnable(true);
			}
			
			if (loadMode == 1) {
				// On refresh the whole map is handed over and replaces the adapter's data.
				adapter.setDynList(dynMap);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
			else if (loadMode == 2) {
				listView.stopLoadMore();
				
				// An empty map on load-more leaves the adapter untouched.
				if (dynMap.size() > 0) {
					adapter.addDynList(dynMap);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
