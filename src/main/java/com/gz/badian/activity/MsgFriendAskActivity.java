/*
 * Shows a paged list for the signed-in user, fetched from Constant.getMyActiveUrl and drawn by
 * FriendAskAdapter. onCreate wires the list and loads page 1 only when a user is signed in.
 * onRefresh, onLoadMore and the static reload helper all go through loadPage, which shares page
 * and loadTask. The adapter is given the FriendAskResultHandler, so events from list rows reach
 * that handler.
 */
package com.gz.badian.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.FriendAskAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.task.MapListLoadTask;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MsgFriendAskActivity extends FragmentActivity implements View.OnClickListener,me.maxwin.view.XListView.IXListViewListener {

	private XListView listView;
	private FriendAskAdapter adapter;

	private LinearLayout msgNoLayout;

	private int page = 1;
	private MapListLoadTask loadTask;
	private TextView bottomText;
	
	Handler handler = new FriendAskResultHandler(this);
	
	/** action 1 reloads the first page, any other value loads the next page */
	final void loadPage(int action) {
		// Skips the call while the previous MapListLoadTask is still running, so page moves at
		// most once per started load.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (action == 1) {
				page = 1;
			} else {
				page++;
			}
			String url = Constant.getMyActiveUrl;
			Map<String, Object> condition = new HashMap<String, Object>();
			condition.put("userid", UserUtil.currentUser.getUserId());
			condition.put("pageno", page);
			condition.put("pagesize", 20);
			String param = CommonUtil.buildQueryString(condition);
			// listView, adapter and msgNoLayout are assigned only in the signed-in branch of
			// onCreate, and the task gets them together with the action.
			loadTask = new MapListLoadTask(action, listView, adapter,msgNoLayout);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] { url, param });
		}
	}

	/**
	 * Takes the activity as a parameter and always restarts from page 1.
	 */
	static void reload(MsgFriendAskActivity activity) {
		activity.loadPage(1);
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
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_friend_ask);
		findViewById(R.id.return_last).setOnClickListener(this);
		// Views and the first load are set up only for a signed-in user; otherwise just the back
		// button is wired.
		if (UserUtil.currentUser != null) {
			bottomText = (TextView) findViewById(R.id.bottom_text);
			msgNoLayout = (LinearLayout) findViewById(R.id.msgno_layout);
			listView = (XListView) findViewById(R.id.moreList);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			listView.setXListViewListener(this);
			listView.g();
			// The adapter receives handler, which links row actions to FriendAskResultHandler.
			adapter = new FriendAskAdapter(this,handler);
			listView.setAdapter(adapter);
			loadPage(1);
		}
	}

}
