/*
 * Shows a paged log of gift records: who, which gift and how many, and a relative time. loadPage
 * builds the query from the user id, page number and page size of 20, then runs a LogLoadTask. Its
 * background step calls CommonUtil.requestGiftLogList, and onPostExecute on the main thread either
 * replaces the adapter's list on reload or appends to it for the next page, then turns the pull
 * gestures on or off by page size. GiftLogAdapter fills each row from a GiftLog through
 * HomeTabActivity's shared small image loader and shows the time as a clock time, 昨天, 前天 or
 * month/day.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.GiftLog;
import com.gz.badian.common.Constant;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class MoreGiftLogActivity extends FragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	Handler handler = new GiftLogHandler(this);

	private TextView bottomText;
	private LogLoadTask loadTask;
	private GiftLogAdapter adapter;
	private XListView listView;
	/**
	 * The yyyy-MM-dd pattern matches the first ten characters of each log's time string, which
	 * getView compares against formatted calendar dates.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Page number starting at 1; loadPage resets or advances it before each request.
	 */
	private int pageNo = 1;

	@Override
	public final void onRefresh() {
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		loadPage(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_gift_log);
		findViewById(R.id.return_last).setOnClickListener(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		bottomText = (TextView) findViewById(R.id.bottom_text);
		listView = (XListView) findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.g();
		adapter = new GiftLogAdapter(this);
		listView.setAdapter(adapter);
		// A signed-out user gets a hidden list and no request at all.
		if (UserUtil.currentUser == null)
			listView.setVisibility(View.GONE);
		else
			loadPage(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_gift_log");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_gift_log");
	}

	// loadMode 1 reloads from the first page, any other value loads the next page
	private void loadPage(int loadMode) {
		// Repeats the sign-in check because the query below reads the user id from currentUser.
		if (UserUtil.currentUser == null)
			return;
		// A load already running makes this call do nothing, so pageNo is only changed when a new
		// task actually starts.
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING)
			return;
		if (loadMode == 1)
			pageNo = 1;
		else
			pageNo++;
		String url = Constant.giftDetailUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("pageno", pageNo);
		params.put("pagesize", 20);
		String queryString = CommonUtil.buildQueryString(params);
		loadTask = new LogLoadTask(loadMode);
		// passed as a String[] because doInBackground casts its parameters to String[]
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { url, queryString });
	}

	public final class GiftLogAdapter extends BaseAdapter {

		Context context;
		private ImageLoader imageLoader;
		LayoutInflater inflater;
		List<GiftLog> logs = new ArrayList<GiftLog>();
		/**
		 * Holds the enclosing activity explicitly; as an inner class the adapter could also reach
		 * it directly.
		 */
		final MoreGiftLogActivity activity = MoreGiftLogActivity.this;

		public GiftLogAdapter(Context ctx) {
			this.context = ctx;
			imageLoader = HomeTabActivity.smallImageLoader;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Appends without clearing, for load-more; neither this nor setLogs refreshes the view, so
		 * LogLoadTask calls notifyDataSetChanged after them.
		 */
		public final void appendLogs(List<GiftLog> moreLogs) {
			logs.addAll(moreLogs);
		}

		public final void setLogs(List<GiftLog> allLogs) {
			logs.clear();
			logs.addAll(allLogs);
		}

		@Override
		public final int getCount() {
			return logs.size();
		}

		@Override
		public final Object getItem(int position) {
			// Always null, so AdapterView.getItemAtPosition also returns null for these rows; the
			// row's GiftLog lives in logs.
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			LogViewHolder holder;
			// Unlike GiftAdapter, any non-null recycled view is taken to already carry a
			// LogViewHolder tag.
			if (convertView == null) {
				holder = new LogViewHolder();
				convertView = inflater.inflate(R.layout.more_gift_log_item,
						null);
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.userhead_img);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.name_text);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.content_text);
				holder.giftIcon = (ImageView) convertView
						.findViewById(R.id.gift_img);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.time_text);
				convertView.setTag(holder);
			} else {
				holder = (LogViewHolder) convertView.getTag();
			}
			GiftLog log = logs.get(position);
			String receiptIcon = log.getHeadUrl();
			// The avatar URL comes from getHeadUrl. When it is empty, a sex of "1" selects
			// user_head and any other sex selects user_head1.
			if (receiptIcon != null && !"".equals(receiptIcon)) {
				imageLoader.loadHeadImage(receiptIcon, holder.avatar);
			} else if ("1".equals(log.getSex())) {
				holder.avatar.setImageResource(R.drawable.user_head);
			} else {
				holder.avatar.setImageResource(R.drawable.user_head1);
			}
			// A new listener is built on every bind, so it holds this row's log and not one left
			// over from a recycled view.
			convertView.setOnClickListener(new GiftLogClickListener(this, log));
			String name = log.getUserName();
			holder.nameText.setText(name);
			String giftIcon = log.getGiftIcon();
			if (giftIcon != null && !"".equals(giftIcon)) {
				imageLoader.loadImage(giftIcon, holder.giftIcon);
			}
			// Row text is "赠送" followed by the count, unit and gift name, joined with no
			// separators.
			String content = "赠送" + log.getCount() + log.getUnit()
					+ log.getGiftName();
			holder.contentText.setText(content);
			// Expected in the form yyyy-MM-dd HH:mm:ss; a null time throws NullPointerException at
			// length() below.
			String time = log.getTime();
			String d = "";
			String t = "";
			String month = "";
			String day = "";
			// From a string of 19 or more characters: d is characters 0 to 9 (the date), t is 11
			// to 15 (HH:mm), month is 5 to 6 and day is 8 to 9. Shorter strings leave all four
			// empty.
			if (time.length() >= 19) {
				d = time.substring(0, 10);
				t = time.substring(11, 16);
				month = time.substring(5, 7);
				day = time.substring(8, 10);
			}
			// Calendar.getInstance gives the current time in the default time zone; today,
			// yesterday and the day before are each formatted with the same pattern and compared
			// as strings.
			Calendar cal = Calendar.getInstance();
			String today = dateFormat.format(cal.getTime());
			// An empty d never equals a formatted date, so a short time string falls through every
			// check and shows just "/".
			if (d.equals(today)) {
				holder.timeText.setText(t);
			} else {
				// add, not roll, so stepping back across the start of a month or year still lands
				// on the previous calendar day; the second add goes back one day more.
				cal.add(Calendar.DAY_OF_YEAR, -1);
				String yesterday = dateFormat.format(cal.getTime());
				if (d.equals(yesterday)) {
					holder.timeText.setText("昨天");
				} else {
					cal.add(Calendar.DAY_OF_YEAR, -1);
					String aTime = dateFormat.format(cal.getTime());
					if (d.equals(aTime)) {
						holder.timeText.setText("前天");
					} else {
						// Older entries show month/day straight from the string, keeping its zero
						// padding, so month 3 day 8 shows as 03/08.
						holder.timeText.setText(month + "/" + day);
					}
				}
			}
			return convertView;
		}

		private final class LogViewHolder {
			ImageView avatar;
			TextView nameText;
			ImageView giftIcon;
			TextView contentText;
			TextView timeText;
		}
	}

	/**
	 * Raw AsyncTask: parameters and result are typed Object, hence the casts in doInBackground and
	 * onPostExecute.
	 */
	private final class LogLoadTask extends AsyncTask {

		/**
		 * 1 means reload. On success onPostExecute only handles 1 and 2; any other value changes
		 * nothing but the load-more gesture.
		 */
		private int loadType = 1;

		public LogLoadTask(int loadMode) {
			loadType = loadMode;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			// The cast works only because the String[] is passed as the varargs array itself;
			// passing url and queryString as separate arguments would build an Object[] and this
			// cast would throw ClassCastException.
			String[] param = (String[]) params;
			String url = param[0];
			String queryString = param[1];
			// Runs on a pool thread; the returned list, or null, is handed to onPostExecute on the
			// main thread.
			return CommonUtil.requestGiftLogList(url, queryString);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object result) {
			List<GiftLog> list = (List<GiftLog>) result;
			// A null result leaves the adapter untouched: stopRefresh() is called on reload and
			// stopLoadMore() otherwise.
			if (list == null) {
				if (loadType == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}
			} else {
				// setPullLoadEnable gets false when a page brings fewer than 20 rows, the page size,
				// and true otherwise. A full last page of exactly 20 keeps it true.
				if (list.size() < 20)
					listView.setPullLoadEnable(false);
				else
					listView.setPullLoadEnable(true);
				// Worked case: a reload that returns 12 rows turns both gestures off, since 12 <
				// 20; one that returns 20 turns both on.
				if (loadType == 1) {
					// setPullRefreshEnable is set by the same rule, but only on a reload.
					if (list.size() < 20)
						listView.setPullRefreshEnable(false);
					else
						listView.setPullRefreshEnable(true);
					// On reload the whole list is replaced and the view notified before the
					// refresh spinner stops.
					adapter.setLogs(list);
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
				} else if (loadType == 2) {
					listView.stopLoadMore();
					// An empty next page only stops the load-more spinner; pull-load was already
					// switched off above, since 0 < 20.
					if (list.size() > 0) {
						adapter.appendLogs(list);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
