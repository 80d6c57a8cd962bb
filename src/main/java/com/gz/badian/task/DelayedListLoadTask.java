/*
 * Loads a dyn list in the background from two String arguments, then on the UI thread shows either
 * the list or the empty view, sets load-more availability and feeds the DynAdapter. Mode 1
 * replaces the adapter data and ends the refresh 800 ms later through RefreshRunnable, which reads
 * this task's listView and adapter fields. Mode 2 appends the data and ends load-more at once.
 */
package com.gz.badian.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.adapter.DynAdapter;
import com.gz.badian.util.CommonUtil;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * 延迟列表加载任务
 */
public final class DelayedListLoadTask extends AsyncTask {
	private int loadMode = 1;
	XListView listView;
	DynAdapter adapter;
	private ProgressBar loadingBar;
	private TextView emptyView;
	
	public DelayedListLoadTask(int loadMode, XListView listView, DynAdapter adapter, ProgressBar loadingBar, TextView emptyView) {
		this.loadMode = loadMode;
		this.listView = listView;
		this.adapter = adapter;
		this.loadingBar = loadingBar;
		this.emptyView = emptyView;
	}

	protected Object doInBackground(Object... params) {
		// execute needs at least two arguments, all Strings; a non-String makes copyOf throw
		// ArrayStoreException.
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		return CommonUtil.requestDynList(args[0], args[1]);
	}

	protected void onPostExecute(Object result) {
		List dynList = (List) result;
		
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		
		// A null result only hides the list and shows the empty view; the adapter and the
		// indicators are left unchanged.
		if (dynList == null) {
			listView.setVisibility(View.GONE);
			
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (loadMode == 1) {
				if (dynList.size() == 0) {
					listView.setVisibility(View.GONE);
					
					if (emptyView != null) {
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				else {
					listView.setVisibility(View.VISIBLE);
					
					if (emptyView != null) {
						emptyView.setVisibility(View.GONE);
					}
				}
			}
			else {
				listView.setVisibility(View.VISIBLE);
				
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
			}
			
			// 判断是否显示下拉加载栏
			if (dynList.size() < 20) {
				// For example, 19 items turn load-more off and 20 turn it on.
				listView.setPullLoadEnable(false);
			}
			else {
				listView.setPullLoadEnable(true);
			}
			
			if (loadMode == 1) {
				if (dynList.size() == 0) {
					listView.setPullRefreshEnable(false);
				}
				else {
					listView.setPullRefreshEnable(true);
				}
				
				adapter.setDyns(dynList);
				adapter.notifyDataSetChanged(); // 列表在下次布局前须得知内容已变，否则 ListView 抛 IllegalStateException
				Handler handler1 = new Handler();
				// The Handler is created here in onPostExecute, on the UI thread, so the delayed
				// stop runs on the main looper.
				handler1.postDelayed(new RefreshRunnable(this), 800);
			}
			else if (loadMode == 2) {
				listView.stopLoadMore();
				
				if (dynList.size() > 0) {
					adapter.addDyns(dynList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
