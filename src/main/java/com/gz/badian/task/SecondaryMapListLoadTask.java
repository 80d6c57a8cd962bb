/*
 * Loads users in the background into a UserListAdapter, switching between the list and the empty
 * view. The result must be a non-null map with the user list under "list", and emptyView is used
 * without a null check. Mode 1 replaces the users and ends the refresh, and mode 2 appends them
 * and ends load-more.
 */
package com.gz.badian.task;

import android.os.AsyncTask;
import android.view.View;

import com.gz.badian.adapter.UserListAdapter;
import com.gz.badian.util.CommonUtil;

import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public final class SecondaryMapListLoadTask extends AsyncTask {
	private int loadMode = 1;
	private XListView listView;
	private UserListAdapter adapter;
	private View emptyView;
	
	public SecondaryMapListLoadTask(int loadMode, XListView listView, UserListAdapter adapter, View emptyView) {
		this.loadMode = loadMode;
		this.listView = listView;
		this.adapter = adapter;
		this.emptyView = emptyView;
	}

	protected Object doInBackground(Object... params) {
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		// execute needs at least two arguments, all Strings.
		return CommonUtil.requestGuestMap(args[0], args[1]);
	}

	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		Map<String, Object> map = (Map<String, Object>) result;
		List userList = (List) map.get("list");
		
		// A null list ends the current indicator and leaves only the empty view visible.
		if (userList == null) {
			if (loadMode == 1) {
				listView.stopRefresh();
			}
			else {
				listView.stopLoadMore();
			}
			
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		else {
			if (loadMode == 1) {
				if (userList.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				else {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			else {
				// Load-more results keep the list visible even when empty, since earlier pages
				// stay shown.
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			
			// 判断是否显示下拉加载栏
			if (userList.size() < 20) {
				// 19 users turn load-more off and 20 keep it on.
				listView.setPullLoadEnable(false);
			}
			else {
				listView.setPullLoadEnable(true);
			}
			
			if (loadMode == 1) {
				adapter.replaceUsers(userList);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
			else if (loadMode == 2) {
				listView.stopLoadMore();
				
				if (userList.size() > 0) {
					adapter.addUsers(userList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
