/*
 * Applies a loaded zan list to UserInfoZanActivity's views. Mode 1 replaces the adapter contents
 * and mode 2 appends to them. Each mode stops its matching list indicator.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.bean.UserZan;
import com.gz.badian.task.ZanLoadTask;

import java.util.List;

final class ZanLoadCallback implements ZanLoadTask.OnZanLoadedListener {
	final UserInfoZanActivity	activity;

	ZanLoadCallback(final UserInfoZanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onZanLoaded(final int loadMode, final List<UserZan> zanList) {
		activity.progressBar.setVisibility(View.GONE);
		// A null list, in either mode, hides the list and shows the no-result text.
		if (zanList == null) {
			activity.noResultText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			if (loadMode == 1) {
				activity.listView.stopRefresh();
			} else {
				activity.listView.stopLoadMore();
			}
		} else {
			// Only an empty first page disables pull-to-refresh. An empty load-more page leaves
			// the list visible.
			if (loadMode == 1 && zanList.size() == 0) {
				activity.listView.setPullRefreshEnable(false);
				activity.noResultText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			} else {
				if (activity.listView.getVisibility() == View.GONE) {
					activity.listView.setVisibility(View.VISIBLE);
				}
				activity.listView.setPullRefreshEnable(true);
				activity.noResultText.setVisibility(View.GONE);
			}
			// A page under 20 items counts as the last one. For example, 15 items disables
			// load-more, and exactly 20 keeps it enabled.
			if (zanList.size() < 20) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			if (loadMode == 1) {
				activity.adapter.setZans(zanList);
				activity.adapter.notifyDataSetChanged();
				activity.listView.stopRefresh();
			} else if (loadMode == 2) {
				activity.listView.stopLoadMore();
				if (zanList.size() > 0) {
					activity.adapter.appendZans(zanList);
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
