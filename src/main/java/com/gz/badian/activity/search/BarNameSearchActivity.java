/*
 * Bar search screen where typed text starts a paged query. A history list of up to six earlier
 * terms, newest first, is kept in preferences and filtered as the user types. Pressing search or
 * tapping a history entry calls loadBars. loadBars either requests a location or posts message
 * 1000 with the cached one. BarSearchHandler then starts a ListLoadTask that fills the
 * pull-to-load list with bars matching the text.
 */
package com.gz.badian.activity.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.adapter.BarAdapter;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.task.ListLoadTask;
import com.gz.badian.util.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import me.maxwin.view.XListView;

public class BarNameSearchActivity extends FragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	EditText searchText;
	BarAdapter barAdapter;
	ArrayAdapter<String> historyAdapter;
	private SharedPreferences prefs;
	ListView resultList;
	LinearLayout searchLayout;
	TextView noResultText;
	String keyword;
	ArrayList<String> searchHistory;
	private String historyRaw;
	private String[] historyArray;
	/**
	 * 1 restarts from page 1 (refresh or new search); 2 asks for the next page. BarSearchHandler
	 * reads it.
	 */
	int loadMode;
	/**
	 * Last page requested; 0 before any search.
	 */
	int page = 0;
	/**
	 * Last location received in message 1000, keyed by longitude and latitude; null until the
	 * first one arrives.
	 */
	Map<String, Double> location;

	private int screenWidth;
	InputMethodManager inputMethodManager;
	private ImageLoader imageLoader;
	ListLoadTask searchTask;

	XListView xListView;

	Handler handler = new BarSearchHandler(this);

	@Override
	public final void onRefresh() {
		loadBars(1);
	}
	
	public final void loadBars(int loadMode) {
		// A longitude below 0.1 counts as no usable fix and triggers a new location request;
		// otherwise the cached map is reposted directly.
		if (location == null || location.get("longitude") < 0.1)
			CommonUtil.requestLocation(this, handler, false);
		else
			handler.sendMessage(handler.obtainMessage(1000, location));

		// With a cached location the message is only queued, so the handler still sees the mode
		// set here when it runs.
		this.loadMode = loadMode;
	}

	@Override
	public final void onLoadMore() {
		loadBars(2);
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before leaving so it does not stay open over the previous screen.
		inputMethodManager.hideSoftInputFromWindow(
				searchText.getWindowToken(), 0);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.search_btn:
			// Blank text skips the history update but still calls loadBars, whose handler then
			// returns without querying.
			if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
				String val = searchText.getText().toString().trim();
				// The new term comes first, followed by at most five earlier ones
				String history = val;
				
				// History is one string with entries joined by ",,,", newest first.
				historyRaw = prefs.getString("barSearchText", "");
				if (!"".equals(historyRaw)) {
					historyArray = historyRaw.split(",,,");
					// With six or more stored entries only the first five are considered, and an
					// earlier copy of the new term is skipped. Example: stored
					// a,,,b,,,c,,,d,,,e,,,f and new term c gives c,,,a,,,b,,,d,,,e.
					if (historyArray.length >= 6) {
						for (int i = 0; i < 5; i++) {
							if (!val.equals(historyArray[i]))
								history += ",,," + historyArray[i];
						}
					} else {
						// With fewer than six, every stored entry is kept except a copy of the new
						// term, so the history can grow to six.
						for (int i = 0; i < historyArray.length; i++) {
							if (!val.equals(historyArray[i]))
								history += ",,," + historyArray[i];
						}
					}
				}

				searchHistory.clear();
				searchHistory.addAll(Arrays.asList(history.split(",,,")));

				historyAdapter.clear();
				historyAdapter.addAll(searchHistory);
				historyAdapter.notifyDataSetChanged();

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("barSearchText", history);
				// commit writes the preferences synchronously on this thread.
				editor.commit();
			}

			loadBars(1);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bar_name_search);
		// The "user" preferences file holds the search history under barSearchText.
		prefs = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
		inputMethodManager = (InputMethodManager) this
				.getSystemService("input_method");
		searchText = (EditText) findViewById(R.id.search_text);
		resultList = (ListView) findViewById(R.id.listView);
		screenWidth = CommonUtil.getScreenWidth(this);
		imageLoader = HomeTabActivity.mediumImageLoader;
		imageLoader.setDefaultImage(R.drawable.loading_def);
		
		noResultText = (TextView) findViewById(R.id.noresult_text);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);

		xListView = (XListView) findViewById(R.id.moreList);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.g();
		
		barAdapter = new BarAdapter(this, imageLoader, screenWidth);
		xListView.setAdapter(barAdapter);
		
		xListView.setOnItemClickListener(new BarClickListener(this));

		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);

		searchHistory = new ArrayList<String>();
		historyRaw = prefs.getString("barSearchText", "");
		// Splitting an empty string would yield one blank entry, so an empty store leaves the
		// history empty.
		if (!"".equals(historyRaw)) {
			historyArray = historyRaw.split(",,,");
			searchHistory.addAll(Arrays.asList(historyArray));
		}

		// The adapter wraps searchHistory itself, and each row shows its text in R.id.item_name.
		historyAdapter = new ArrayAdapter<String>(this,
					R.layout.bar_name_item, R.id.item_name, searchHistory);
		resultList.setAdapter(historyAdapter);
		
		// Tapping a history entry fills the box and searches; typing filters the history.
		resultList.setOnItemClickListener(new SearchItemClickListener(this));

		searchText.addTextChangedListener(new SearchTextWatcher(this));
	}
}
