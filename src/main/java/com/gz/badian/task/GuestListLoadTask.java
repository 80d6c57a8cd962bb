/*
 * Loads a guest user list in the background and then, on the UI thread, updates the loading bar,
 * the empty view, the load-more switch and the GuestAdapter. The result must be a map holding a
 * List<User> under "list". In refresh mode (1) the current user is placed first unless deactivate
 * was called before completion. Mode 2 appends the users.
 */
package com.gz.badian.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.adapter.GuestAdapter;
import com.gz.badian.bean.User;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public final class GuestListLoadTask extends AsyncTask {
	private int loadMode = 1;
	private XListView listView;
	private GuestAdapter adapter;
	private ProgressBar loadingBar;
	private TextView emptyView;
	/** 刷新时是否将当前用户放在列表首位 */
	private boolean active;
	
	public GuestListLoadTask(int loadMode, XListView listView, GuestAdapter adapter, ProgressBar loadingBar, TextView emptyView) {
		this.loadMode = loadMode;
		this.listView = listView;
		this.adapter = adapter;
		this.loadingBar = loadingBar;
		this.emptyView = emptyView;
		active = true;
	}
	
	/**
	 * 刷新时不再将当前用户放在列表首位
	 */
	public final void deactivate() {
		active = false;
	}

	protected Object doInBackground(Object... params) {
		String[] args = java.util.Arrays.copyOf(params, params.length, String[].class);
		return CommonUtil.requestGuestMap(args[0], args[1]);
	}

	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		Map<String, Object> map = (Map<String, Object>) result;
		List<User> userList = (List<User>) map.get("list");
		
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		
		// A null list still ends whichever indicator the mode started.
		if (userList == null) {
			if (loadMode == 1) {
				listView.stopRefresh();
			}
			else {
				listView.stopLoadMore();
			}
		}
		
		if (emptyView != null) {
			if (userList == null) {
				emptyView.setVisibility(View.VISIBLE);
				// Returns early only when an empty view exists; without one, a null list reaches
				// no further step anyway.
				return;
			}
			
			if (loadMode == 1) {
				if (userList.size() == 0) {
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
		
		if (userList != null) {
			// The check uses the server's count before the current user is added, so 19 guests
			// plus the user still turn load-more off.
			if (userList.size() < 20) {
				listView.setPullLoadEnable(false);
			}
			else {
				listView.setPullLoadEnable(true);
			}
			
			if (loadMode == 1) {
				if (UserUtil.currentUser != null && active) {
					User mUser = null;
					// Example: [A, me, B] becomes [me, A, B], and if the user is absent [A, B]
					// becomes [me, A, B]; the list is changed in place, so it must be mutable.
					Iterator<User> users = userList.iterator();
					while (users.hasNext()) {
						User user = (User) users.next();
						if (user.getUserId().equals(UserUtil.currentUser.getUserId())) {
							mUser = user;
							break;
						}
					}
					if (mUser != null) {
						userList.remove(mUser);
					}
					
					userList.add(0, UserUtil.currentUser);
				}
				
				adapter.setUsers(userList);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
			else if (loadMode == 2) {
				listView.stopLoadMore();
				
				if (userList.size() > 0) {
					adapter.appendUsers(userList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
