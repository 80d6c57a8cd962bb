/*
 * Shows the signed-in user's friend list page by page and opens the friend-request screen.
 * onResume starts a FriendUnreadRunnable thread and reloads page 1. onRefresh and onLoadMore from
 * the XListView both go through loadPage. loadPage builds the query and hands the list, adapter
 * and empty-state layout to a SecondaryMapListLoadTask. The page counter and loadTask are shared
 * by all these calls, so only one load runs at a time.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.UserListAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.task.SecondaryMapListLoadTask;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Friend list screen: onRefresh() reloads page 1 and onLoadMore() loads the next page, both
 * through loadPage.
 */
public class MsgFriendActivity extends FragmentActivity implements View.OnClickListener,
		me.maxwin.view.XListView.IXListViewListener {
	
	private XListView friendList;
	private UserListAdapter adapter;

	private LinearLayout noLayout;
	private RelativeLayout askLayout;

	/**
	 * Holds the page number of the latest request, and loadPage changes it only when a request is
	 * actually sent.
	 */
	private int page = 1;
	private SecondaryMapListLoadTask loadTask;
	private TextView bottomText;
	
	FrameLayout askNumLayout;
	ImageView askNumImg;
	TextView askNumText;
	
	Handler handler = new FriendUnreadHandler(this);
	
	/** action 1 reloads the first page, any other value loads the next page */
	private void loadPage(int action) {
		// The call is dropped when nobody is signed in or the previous task is still RUNNING, so
		// fast refresh or load-more taps neither skip a page nor start two loads.
		if (UserUtil.currentUser != null&&(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			if (action == 1) {
				// Example: onResume sets page 1, then two onLoadMore calls request pages 2 and 3,
				// and onRefresh goes back to 1.
				page = 1;
			} else {
				page++;
			}
			String url = Constant.getFriendsUrl;
			Map<String, Object> condition = new HashMap<String, Object>();
			condition.put("userid", UserUtil.currentUser.getUserId());
			condition.put("pageno", page);
			// Each request asks for 20 rows, and CommonUtil.buildQueryString turns the map into
			// the parameter string sent with the url.
			condition.put("pagesize", 20);
			String param = CommonUtil.buildQueryString(condition);
			// A new task is built on every call because an AsyncTask instance can run only once,
			// and the action goes with the list, adapter and noLayout.
			loadTask = new SecondaryMapListLoadTask(action, friendList, adapter,noLayout);
			// THREAD_POOL_EXECUTOR runs this load in parallel with other AsyncTasks instead of
			// queuing it on the default serial executor.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] { url, param });
		}
	}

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

		case R.id.askfriend_layout:
			StatService.trackCustomEvent(this, "Action0028", "badian");
			startActivity(new Intent(this, MsgFriendAskActivity.class));
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_friend);
		findViewById(R.id.return_last).setOnClickListener(this);
		noLayout = (LinearLayout) findViewById(R.id.no_layout);
		
		askLayout = (RelativeLayout) findViewById(R.id.askfriend_layout);
		askLayout.setOnClickListener(this);
		
		askNumLayout = (FrameLayout) findViewById(R.id.asknum_layout);
		askNumImg = (ImageView) findViewById(R.id.asknum_img);
		askNumText = (TextView) findViewById(R.id.asknum_text);
		bottomText = (TextView) findViewById(R.id.bottom_text);
		friendList = (XListView) findViewById(R.id.friendList);
		// Both pull gestures start disabled, so the first load comes from onResume rather than
		// from the list.
		friendList.setPullLoadEnable(false);
		friendList.setPullRefreshEnable(false);
		friendList.setXListViewListener(this);
		friendList.g();
		adapter = new UserListAdapter(this,bottomText);
		friendList.setAdapter(adapter);
		friendList.setOnItemClickListener(new FriendItemClickListener(this));
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_friend");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_friend");
		// The unread thread and the page-1 reload run only for a signed-in user, and since they
		// run on every resume, coming back from the request screen refreshes the list.
		if (UserUtil.currentUser != null) {
			if (UserUtil.currentUser != null) {
				new Thread(new FriendUnreadRunnable(this)).start();
			}
			loadPage(1);
		}
	}
}
