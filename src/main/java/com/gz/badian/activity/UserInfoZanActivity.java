/*
 * Shows a paged list for the current user, filled in the background from Constant.zanAndDynUrl.
 * onCreate wires the views and callbacks, then requests page 1. loadPage builds the query from the
 * shared pageNo and starts a ZanLoadTask only when none is running. onPause cancels a running
 * task.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.UserZanAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.task.ZanLoadTask;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class UserInfoZanActivity extends FragmentActivity implements View.OnClickListener {
	ProgressBar progressBar;
	TextView noResultText;
	XListView listView;
	UserZanAdapter adapter;

	private ZanLoadTask loadTask;
	/**
	 * Page last requested, starting at 1; loadPage moves it and onPause steps it back.
	 */
	private int pageNo = 1;
	private ZanLoadTask.OnZanLoadedListener loadListener;

	/** Loads the first page when pageNumber is 1, otherwise the next page. */
	final void loadPage(int pageNumber) {
		if (UserUtil.currentUser == null) {
			return;
		}
		// A call made while a task is running is dropped, so pageNo is neither changed nor
		// requested twice.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (pageNumber == 1) {
				pageNo = 1;
			} else {
				// Any pageNumber other than 1 advances by one: with pageNo at 2 the request asks
				// for page 3.
				pageNo = pageNo + 1;
			}
			final String url = Constant.zanAndDynUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pageno", pageNo);
			params.put("pagesize", 20);
			params.put("userid", UserUtil.currentUser.getUserId());
			final String param = CommonUtil.buildQueryString(params);
			// The task is built with the caller's pageNumber, not with pageNo.
			loadTask = new ZanLoadTask(pageNumber);
			loadTask.setListener(loadListener);
			// THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
			// queuing on the serial default executor.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url, param});
		}
	}

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.userdyn_text:
			Intent intent = new Intent(this, UserInfoDynActivity.class);
			intent.putExtra("queryid", UserUtil.currentUser.getUserId());
			startActivity(intent);
			break;

		case R.id.return_last:
			this.onBackPressed();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_zan);
		View dynView = findViewById(R.id.return_last);
		dynView.setOnClickListener(this);
		dynView = findViewById(R.id.userdyn_text);
		dynView.setOnClickListener(this);
		noResultText = (TextView) findViewById(R.id.noresult_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		listView = (XListView) findViewById(R.id.moreList);
		// Pull-to-refresh is on and pull-up loading starts off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.g();
		listView.setXListViewListener(new ZanListListener(this));
		adapter = new UserZanAdapter(this);
		listView.setAdapter(adapter);
		// The callback must exist before loadPage(1), because loadPage hands loadListener to each
		// new task.
		loadListener = new ZanLoadCallback(this);
		loadPage(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
			// Step pageNo back so the next request asks for the cancelled page again.
			if (pageNo > 1) {
				pageNo = pageNo - 1;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
