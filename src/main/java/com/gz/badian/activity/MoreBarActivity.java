/*
 * Lists bars page by page in an XListView, filtered by a city and sent the stored longitude and
 * latitude. The city comes first from the "user" preferences and can be replaced by one picked in
 * ActivityAddFriends under request code 100; both paths shorten names over four characters.
 * loadPage builds the query and starts a ListLoadTask on the thread pool, handing it the list
 * view, the adapter and the no-result text. Pull-to-refresh, load-more, the first load and a new
 * city all go through loadPage.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.search.ActivityAddFriends;
import com.gz.badian.activity.search.BarNameSearchActivity;
import com.gz.badian.adapter.BarAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.task.ListLoadTask;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MoreBarActivity extends FragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ListLoadTask loadTask;
	private ImageLoader imageLoader;

	private BarAdapter adapter;
	private XListView listView;
	private TextView searchText;
	private TextView cityButton;
	private TextView noResultText;
	/**
	 * Page number starting at 1; loadPage resets it to 1 on reload or increments it for the next
	 * page before building the query.
	 */
	private int pageNo = 1;
	private int itemWidth;
	private String cityId;
	private String cityName;
	SharedPreferences prefs;

	Handler handler = new BarMessageHandler(this);

	/**
	 * onRefresh() reloads from page one and onLoadMore() asks for the next page, via loadPage.
	 */
	@Override
	public final void onRefresh() {
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		loadPage(2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's result is handled; a null intent leaves the city and the list
		// unchanged.
		if (100 == requestCode && data != null) {
			cityId = data.getStringExtra("cityid");
			cityName = data.getStringExtra("cityname");
			// An empty or missing city id is ignored, so the button text and the current list stay
			// as they were.
			if (cityId != null && !"".equals(cityId)) {
				// Names longer than four characters keep their first four plus "...", so a
				// six-character name shows as four characters followed by "...".
				if (cityName.length() > 4)
					cityName = cityName.substring(0, 4) + "...";
				cityButton.setText(cityName);
				loadPage(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.search_text:
			Intent intent1 = new Intent(this, BarNameSearchActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			break;
		case R.id.city_search_text:
			// Request code 100 is the value onActivityResult checks before reading the chosen
			// city.
			startActivityForResult(new Intent(this, ActivityAddFriends.class),
					100);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_bar);
		// Mode 0 is private mode; these prefs supply the city here and the coordinates on every
		// request in loadPage.
		prefs = getSharedPreferences("user", 0);
		cityId = prefs.getString("cityid", "");
		cityName = prefs.getString("cityname", "");
		findViewById(R.id.return_last).setOnClickListener(this);
		noResultText = (TextView) findViewById(R.id.noresult_text);
		searchText = (TextView) findViewById(R.id.search_text);
		searchText.setOnClickListener(this);
		cityButton = (TextView) findViewById(R.id.city_search_text);
		cityButton.setOnClickListener(this);
		// Same four-character shortening as in onActivityResult.
		if (cityName.length() > 4)
			cityName = cityName.substring(0, 4) + "...";
		cityButton.setText(cityName);
		itemWidth = CommonUtil.getScreenWidth(this);
		// Reuses the shared static loader from HomeTabActivity instead of creating one, so the
		// setLoadingImage call below acts on that shared object.
		imageLoader = HomeTabActivity.mediumImageLoader;
		imageLoader.setLoadingImage(R.drawable.loading_def);
		listView = (XListView) findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.g();
		adapter = new BarAdapter(this, imageLoader, itemWidth);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BarItemClickListener(MoreBarActivity.this));
		loadPage(1);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// loadMode 1 reloads from the first page, any other value loads the next page
	private void loadPage(int loadMode) {
		// A call made while the previous load is still running is dropped before pageNo changes,
		// so one fetch never advances the page number twice.
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING)
			return;
		if (loadMode == 1)
			pageNo = 1;
		else
			pageNo++;

		String url = Constant.moreBarUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// cityid is added only when set; with an empty id the key is left out of the query
		// entirely.
		if (cityId != null && !"".equals(cityId))
			params.put("cityid", cityId);
		// Missing coordinates are sent as empty strings rather than left out.
		params.put("longitude", prefs.getString("longitude", ""));
		params.put("latitude", prefs.getString("latitude", ""));
		params.put("pageno", pageNo);
		params.put("pagesize", 20);
		String queryString = CommonUtil.buildQueryString(params);
		loadTask = new ListLoadTask(MoreBarActivity.this, loadMode, listView,
				adapter, null, noResultText);
		// The thread pool executor lets this load run alongside other AsyncTasks instead of
		// queueing behind them on the default serial executor.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { url, queryString });
	}

}
