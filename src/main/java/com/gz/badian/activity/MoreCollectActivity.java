/*
 * Lists the signed-in user's saved bars in an XListView and lets entries be deleted through a
 * popup. onCreate builds the popup with its delete button, gives the button a CollectClickListener
 * and hands the popup to BarAdapter. deleteCollect starts a DeleteCollectTask thread for an item
 * id, and loadPage fetches pages of 20 by user id through ListLoadTask. With no signed-in user,
 * neither loading nor deleting starts anything.
 */
package com.gz.badian.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.BarAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.img.CacheDirUtil;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.task.ListLoadTask;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MoreCollectActivity extends FragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ImageLoader imageLoader;

	BarAdapter adapter;
	private XListView listView;
	private ListLoadTask loadTask;
	/**
	 * Starts at 0 and is set to 1 by the first reload; load-more increments it.
	 */
	private int pageNo;
	private int itemWidth;
	private TextView emptyText;

	PopupWindow popupWindow;
	int selectedCount;

	Handler handler = new CollectDeleteHandler(this);

	// loadMode 1 reloads from the first page, any other value loads the next page
	private void loadPage(int loadMode) {
		// Returns before touching pageNo when no user is signed in, because the query below needs
		// the user id.
		if (UserUtil.currentUser == null)
			return;
		// A load already running makes this call do nothing, so pageNo advances only when a
		// request really starts.
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING)
			return;
		if (loadMode == 1)
			pageNo = 1;
		else
			pageNo++;
		String url = Constant.queryCollectUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("pageno", pageNo);
		params.put("pagesize", 20);
		String queryString = CommonUtil.buildQueryString(params);
		loadTask = new ListLoadTask(MoreCollectActivity.this, loadMode,
				listView, adapter, null, emptyText);
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { url, queryString });
	}

	/**
	 * Static and takes the activity explicitly; no thread starts when no user is signed in.
	 */
	static void deleteCollect(MoreCollectActivity activity, String itemId) {
		if (UserUtil.currentUser != null)
			new Thread(new DeleteCollectTask(activity, itemId)).start();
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
		setContentView(R.layout.more_collect);
		findViewById(R.id.return_last).setOnClickListener(this);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.msg_del_pop, null);
		// Built as not focusable; the setFocusable(true) call below changes that.
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// On older Android versions a PopupWindow needs a background drawable before
		// setOutsideTouchable lets an outside touch dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		Button deleteButton = (Button) contentView
				.findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(new CollectClickListener(this));

		itemWidth = CommonUtil.getScreenWidth(this);
		emptyText = (TextView) findViewById(R.id.nolist_text);
		// Unlike the bar list, this screen makes its own ImageLoader, passing one fifth of the
		// screen width (1080 px gives 216) and a cache directory named "cache".
		imageLoader = new ImageLoader(this, itemWidth / 5);
		imageLoader.setCacheDir(CacheDirUtil.getCacheDir(this, "cache"));
		imageLoader.setLoadingImage(R.drawable.loading_def);
		listView = (XListView) findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.g();
		// This BarAdapter constructor also receives the delete popup, unlike the one used in
		// MoreBarActivity.
		adapter = new BarAdapter(this, imageLoader, itemWidth, popupWindow);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		loadPage(1);
	}
}
