/*
 * Shows a paged list of guests for one room, identified by the "queryid" intent extra, in a
 * pull-to-refresh list with a drop-down popup for filtering by sex. onCreate wires the views and
 * loads page 1. loadPage builds the request from the page counter, the room id, the location
 * strings stored in the "user" preferences and the optional sex value, then runs a
 * GuestListLoadTask that fills the adapter. The refresh listener, the item click listener and the
 * three filter listeners are each handed this activity.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.GuestAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.task.GuestListLoadTask;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class RoomUserActivity extends FragmentActivity implements
		View.OnClickListener {

	private String queryId;

	private GuestAdapter guestAdapter;
	private SharedPreferences prefs;

	private XListView listView;
	private TextView noResultText;
	private PopupWindow sexPopup;
	/**
	 * Package-visible; when null or empty, loadPage sends no sex parameter, so that state means no
	 * filter.
	 */
	String sex;
	private int pageNo;
	private GuestListLoadTask guestTask;
	Handler handler = new RoomUserHandler(this);

	// mode 1 reloads from the first page, any other value loads the next page
	final void loadPage(int mode) {
		// A request that is still running blocks a new one, so repeated refresh or load-more calls
		// are ignored instead of advancing pageNo twice.
		if (guestTask == null || guestTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (mode == 1) {
				pageNo = 1;
			} else {
				// pageNo advances before the request is sent; for example, after page 1 a
				// next-page call requests page 2.
				pageNo++;
			}
			String mURL = Constant.nearDynUrl;
			Map<String, Object> requestMap = new HashMap<String, Object>();
			requestMap.put("pageno", pageNo);
			requestMap.put("pagesize", 20);
			requestMap.put("roomid", queryId);
			// Location comes from the "user" preferences as strings, and an empty string is sent
			// when none is stored.
			requestMap.put("longitude", prefs.getString("longitude", ""));
			requestMap.put("latitude", prefs.getString("latitude", ""));
			if (sex != null && !"".equals(sex)) {
				requestMap.put("sex", sex);
			}
			String mData = CommonUtil.buildQueryString(requestMap);
			guestTask = new GuestListLoadTask(mode, listView, guestAdapter,
					null, noResultText);
			guestTask.deactivate();
			guestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mURL,
					mData);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.sex_sel_img:
			// The popup is built on the first tap and reused afterwards; each row's listener gets
			// the popup and all three check images.
			if (sexPopup == null) {
				View inflate = LayoutInflater.from(this).inflate(
						R.layout.dialog_sex_sel, null);
				PopupWindow popupWindow = new PopupWindow(inflate,
						WrapParams, WrapParams, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);

				TextView a_text = (TextView) inflate
						.findViewById(R.id.all_text);
				TextView b_text = (TextView) inflate
						.findViewById(R.id.meinv_text);
				TextView c_text = (TextView) inflate
						.findViewById(R.id.man_text);

				ImageView a_img = (ImageView) inflate
						.findViewById(R.id.all_img);
				ImageView b_img = (ImageView) inflate
						.findViewById(R.id.meinv_img);
				ImageView c_img = (ImageView) inflate
						.findViewById(R.id.man_img);

				a_text.setOnClickListener(new RoomUserAllFilterListener(
						RoomUserActivity.this, popupWindow, a_img, b_img, c_img));
				b_text.setOnClickListener(new RoomUserZeroFilterListener(
						RoomUserActivity.this, popupWindow, a_img, b_img, c_img));
				c_text.setOnClickListener(new RoomUserOneFilterListener(
						RoomUserActivity.this, popupWindow, a_img, b_img, c_img));
				sexPopup = popupWindow;
			}
			// Shown below the tapped icon, offset 6 pixels down.
			sexPopup.showAsDropDown(v, 0, 6);
			break;

		default:
			break;
		}
	}

	final static int WrapParams = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.user_list);

		queryId = getIntent().getStringExtra("queryid");
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.sex_sel_img).setOnClickListener(this);
		noResultText = (TextView) findViewById(R.id.noresult_text);
		listView = (XListView) findViewById(R.id.guestList);
		// Only pull-to-refresh is enabled at start; loading more by pulling up is off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.g();
		listView.setXListViewListener(new RoomUserRefreshListener(this));

		guestAdapter = new GuestAdapter(this);
		listView.setAdapter(guestAdapter);
		listView.setOnItemClickListener(new RoomUserItemClickListener(this));
		// The first page loads as soon as the views exist.
		loadPage(1);
	}

}
