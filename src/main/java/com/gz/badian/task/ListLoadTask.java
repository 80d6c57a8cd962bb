/*
 * Loads a bar list in the background from two String arguments and applies it to a BarAdapter on
 * the UI thread. Mode 1 replaces the items and ends the refresh, and mode 2 appends them and ends
 * load-more. A null result shows the empty view and ends the indicator for the current mode; a
 * non-null result sets load-more from the batch size.
 */
package com.gz.badian.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.gz.badian.adapter.BarAdapter;
import com.gz.badian.util.CommonUtil;

import java.util.List;

import me.maxwin.view.XListView;

public final class ListLoadTask extends AsyncTask {
	private Context context;
	private int loadMode = 1;
	private XListView listView;
	private BarAdapter adapter;
	private View loadingView;
	private TextView emptyView;
	
	/**
	 * 构造器
	 * 
	 * @param context 上下文
	 * @param loadMode 加载模式
	 * @param listView 列表
	 * @param adapter 适配器
	 * @param loadingView 加载等待视图
	 * @param emptyView 数据为空时显示的视图
	 */
	public ListLoadTask(Context context, int loadMode, XListView listView, BarAdapter adapter, View loadingView, TextView emptyView) {
		this.context = context;
		this.loadMode = loadMode;
		this.listView = listView;
		this.adapter = adapter;
		this.loadingView = loadingView;
		this.emptyView = emptyView;
	}

	protected Object doInBackground(Object... params) {
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		return CommonUtil.requestBarList(args[0], args[1]);
	}

	protected void onPostExecute(Object result) {
		List resultList = (List) result;
		
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		
		if (resultList == null) {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
			
			if (loadMode == 1) {
				listView.stopRefresh();
			}
			else {
				listView.stopLoadMore();
			}
		}
		else {
			if (emptyView != null) {
				// The empty view shows only after an empty refresh; any load-more result hides it,
				// since earlier pages remain listed.
				if (loadMode == 1) {
					if (resultList.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					else {
						emptyView.setVisibility(View.GONE);
					}
				}
				else {
					emptyView.setVisibility(View.GONE);
				}
			}
			
			// 判断是否显示下拉加载栏
			if (resultList.size() < 20) {
				// A batch of 19 turns load-more off and a batch of 20 turns it on.
				listView.setPullLoadEnable(false);
			}
			else {
				listView.setPullLoadEnable(true);
			}
			
			if (loadMode == 1) {
				adapter.setItems(resultList);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
			else if (loadMode == 2) {
				listView.stopLoadMore();
				
				// An empty load-more page leaves the adapter untouched.
				if (resultList.size() > 0) {
					adapter.addItems(resultList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
