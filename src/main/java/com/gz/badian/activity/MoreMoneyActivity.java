/*
 * Shows the current user's coin log as a paged list. loadPage builds the request for one page and
 * hands it to a LoadTask. The task fetches the rows in the background, then replaces or appends
 * them in the adapter and switches between the list and the empty text. The list's refresh and
 * load-more callbacks call loadPage with the first-page or next-page mode, and pageNo and loadTask
 * are shared by these steps.
 */
package com.gz.badian.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.MoneyLogAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Coin detail log with paging. The list listener callbacks onRefresh() and onLoadMore() reload
 * the first page and append the next one.
 */
public class MoreMoneyActivity extends FragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private static final int FIRST_PAGE_MODE = 1;
	private static final int ADD_PAGE_MODE = 2;

	private MoneyLogAdapter adapter;
	private XListView listView;
	private TextView emptyText;

	private LoadTask loadTask;
	/**
	 * One-based page index sent as pageno; it is reset to 1 for the first page and raised by one
	 * before each load-more request.
	 */
	private int pageNo = 1;
	private final int pageSize = 20;

	private void loadPage(int mode) {
		// Nothing is sent without a logged-in user, and a call made while the previous task is
		// still running is dropped, so pageNo is not advanced twice for one pending request.
		if (UserUtil.currentUser != null
				&& (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			if (mode == FIRST_PAGE_MODE) {
				pageNo = 1;
			} else {
				pageNo++;
			}
			String urlStr = Constant.coinDetailsUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			// The userid parameter carries the user's id.
			params.put("userid", UserUtil.currentUser.getUserId());
			params.put("pageno", pageNo);
			params.put("pagesize", pageSize);
			String paramStr = CommonUtil.buildQueryString(params );
			loadTask = new LoadTask(mode);
			// The String array fills the whole varargs parameter, which is why doInBackground can
			// cast params back to a String[] holding the URL and the query string.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { urlStr,
					paramStr });
		}
	}

	private final class LoadTask extends AsyncTask {
		private int mode = FIRST_PAGE_MODE;

		public LoadTask(int mode) {
			this.mode = mode;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			String[] paramArray = (String[]) params;
			return CommonUtil.requestMoneyLogList(paramArray[0], paramArray[1]);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object result) {
			List moneyLogList = (List) result;
			// A null list means the request failed: the pending refresh or load-more indicator is
			// stopped and the empty text replaces the list, even if rows were already shown.
			if (moneyLogList == null) { // 加载失败
				if (mode == FIRST_PAGE_MODE) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				if (mode == FIRST_PAGE_MODE && moneyLogList.size() == 0) {
					emptyText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				// A short page means no more data: with pageSize 20, a reply of 13 rows turns
				// load-more off, while exactly 20 rows keeps it on.
				if (moneyLogList.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				if (mode == FIRST_PAGE_MODE) {
					adapter.setLogs(moneyLogList);
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
				} else if (mode == ADD_PAGE_MODE) {
					listView.stopLoadMore();
					// An empty later page leaves the adapter untouched, unlike the first page,
					// which always replaces its contents.
					if (moneyLogList.size() > 0) {
						adapter.appendLogs(moneyLogList);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_money);
		findViewById(R.id.return_last).setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.nolist_text);
		listView = (XListView) findViewById(R.id.moreList);
		// Both pull gestures start disabled; load-more is switched on only after a full page
		// arrives, and pull-to-refresh is not enabled anywhere in this activity.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.g();
		adapter = new MoneyLogAdapter(this);
		listView.setAdapter(adapter);
		loadPage(FIRST_PAGE_MODE);
	}

	@Override
	public final void onRefresh() {
		loadPage(FIRST_PAGE_MODE);
	}

	@Override
	public final void onLoadMore() {
		loadPage(ADD_PAGE_MODE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_money_detail");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_money_detail");
	}
}
