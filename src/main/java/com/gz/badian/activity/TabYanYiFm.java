/*
 * Shows a list fed from Constant.newRoomUrl, 20 items per request, through YanYiListLoadTask.
 * onActivityCreated builds the list and adapter, then starts TabYanYiLoadLocalTask on a new thread
 * alongside the request for the first online page. onResume and onPause turn the adapter's
 * auto-play on and off as the page shows and hides.
 */
package com.gz.badian.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gz.badian.R;
import com.gz.badian.adapter.YanYiAdapter2;
import com.gz.badian.common.Constant;
import com.gz.badian.task.YanYiListLoadTask;
import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class TabYanYiFm extends Fragment implements XListView.IXListViewListener {

	private int pageNo = 0;
	YanYiListLoadTask loadTask;
	public Handler handler;
	HomeTabActivity activity;
	
	private XListView listView;
	private int columnCount;
	YanYiAdapter2 adapter;
	
	public TabYanYiFm() {
		// Assigned in the constructor, so it exists before anything created in onActivityCreated
		// reads it.
		handler = new TabYanYiHandler(this);
	}

	private void loadPage(int loadMode) {
		// Mode 1 restarts at page 1 and other modes add one. A call made while a task runs is
		// ignored, so a load-more during the first load does not skip page 2.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			if(loadMode == 1) pageNo = 1;
			else pageNo++;
			String query_url = Constant.newRoomUrl;
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("pageno", pageNo);
			parameters.put("pagesize", 20);
			// The query string of pageno and pagesize becomes the task's second argument, after
			// the URL.
			String params = CommonUtil.buildQueryString(parameters);
			loadTask = new YanYiListLoadTask(activity, loadMode, listView, adapter);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query_url, params);
		}
	}
	
	@Override
	public final void onRefresh() {
		StatService.trackCustomEvent(activity, "Action0009", "badian");
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		loadPage(2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HomeTabActivity) getActivity();
		
		listView = (XListView) getView().findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.g();
		
		// Holds CommonUtil.getScreenWidth's result, which the adapter receives.
		columnCount = CommonUtil.getScreenWidth(activity);
		adapter = new YanYiAdapter2(activity, columnCount);
		listView.setAdapter(adapter);
		
		new Thread(new TabYanYiLoadLocalTask(this)).start();
		
		// 加载线上数据
		loadPage(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_yanyi, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(activity, "fm_yanyi");
		// The adapter is created in onActivityCreated, which runs before onResume and onPause.
		adapter.setAutoPlay(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(activity, "fm_yanyi");
		adapter.setAutoPlay(true);
	}
	
}
