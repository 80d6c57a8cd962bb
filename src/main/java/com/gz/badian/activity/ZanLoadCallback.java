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
		// A null list means the load failed. The no-result text replaces the list in either mode.
		if (zanList == null) {
			activity.noResultText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			if (loadMode == 1) {
				activity.listView.v();
			} else {
				activity.listView.w();
			}
		} else {
			// Only an empty first-mode load shows the no-result text. An empty mode-2 batch keeps
			// the current list visible.
			if (loadMode == 1 && zanList.size() == 0) {
				activity.listView.c(false);
				activity.noResultText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			} else {
				if (activity.listView.getVisibility() == View.GONE) {
					activity.listView.setVisibility(View.VISIBLE);
				}
				activity.listView.c(true);
				activity.noResultText.setVisibility(View.GONE);
			}
			// Exactly 20 items passes true, and 19 passes false.
			if (zanList.size() < 20) {
				activity.listView.d(false);
			} else {
				activity.listView.d(true);
			}
			// Mode 1 replaces the adapter data and mode 2 appends it. Any other mode leaves the
			// data unchanged.
			if (loadMode == 1) {
				activity.adapter.setZans(zanList);
				activity.adapter.notifyDataSetChanged();
				activity.listView.v();
			} else if (loadMode == 2) {
				activity.listView.w();
				if (zanList.size() > 0) {
					activity.adapter.appendZans(zanList);
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
