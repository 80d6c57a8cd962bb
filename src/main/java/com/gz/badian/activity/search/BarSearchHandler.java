/*
 * Handles message 1000, which carries a location map. If the search box has non-blank text, it
 * shows the results area, hides the keyboard and starts a ListLoadTask for the next page of bars
 * matching the text near that location. Other message codes are ignored.
 */
package com.gz.badian.activity.search;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.gz.badian.common.Constant;
import com.gz.badian.task.ListLoadTask;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class BarSearchHandler extends Handler {
	final BarNameSearchActivity activity;

	BarSearchHandler(BarNameSearchActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1000) {
			// The location is stored even when the query is skipped, so later loadBars calls reuse
			// it.
			activity.location = ((Map<String, Double>) msg.obj);
			
			int loadMode = activity.loadMode;

			Double longitude = 0D;
			Double latitude = 0D;

			activity.keyword = activity.searchText.getText().toString();

			// The blank check uses trimmed text, but the untrimmed keyword is what gets sent.
			if (TextUtils.isEmpty(activity.keyword.trim())) {
				return;
			}

			activity.searchLayout.setVisibility(View.VISIBLE);
			
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.searchText.getWindowToken(), 0);

			// Missing coordinates default to 0.
			if (activity.location != null) {
				longitude = activity.location.get("longitude");
				if (longitude == null) {
					longitude = 0D;
				}

				latitude = activity.location.get("latitude");
				if (latitude == null) {
					latitude = 0D;
				}
			}

			// While a previous task is still running no query starts, and the page counter only
			// moves when a task does start, so a skipped load-more loses no page.
			if (activity.searchTask == null
					|| AsyncTask.Status.RUNNING != activity.searchTask.getStatus()) {
				// Mode 1 restarts at page 1 and any other mode advances; e.g. after page 1, two
				// load-more calls request pages 2 then 3.
				if (loadMode == 1) {
					activity.page = 1;
				} else {
					activity.page++;
				}

				String url = Constant.queryBarUrl;

				Map<String, Object> params = new HashMap<String, Object>();
				params.put("roomname", activity.keyword);
				params.put("longitude", longitude);
				params.put("latitude", latitude);
				params.put("pageno", Integer.valueOf(activity.page));
				params.put("pagesize", Integer.valueOf(20));

				String param = CommonUtil.buildQueryString(params);

				activity.searchTask = new ListLoadTask(activity, loadMode, activity.xListView, activity.barAdapter, activity.resultList, activity.noResultText);

				// Runs on the shared thread pool instead of AsyncTask's default serial executor.
				activity.searchTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url,
								param });
			}
		}
	}
}
