/*
 * Shows a grid whose entries come from a background fetch started in onCreate, and lets the user
 * start a clear request from a button. Both jobs run on plain threads and are given this activity,
 * and a LookLogHandler built with this activity is held in the handler field. Page begin and end
 * are reported to the stats service from onResume and onPause.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.adapter.YanYiAdapter;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

/**
 * 更多-谁看过我
 */
public class MoreLookLogActivity extends FragmentActivity implements
		View.OnClickListener {
	YanYiAdapter lookLogAdapter;
	private GridView lookLogGrid;
	private int screenWidth;
	private ImageLoader imageLoader;
	int refreshType = 1;
	int loadMoreType = 2;
	int delayMillis = 500;
	String deviceId;
	@SuppressLint("HandlerLeak")
	Handler handler = new LookLogHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.clear_looklog_btn:
			// only one clear request at a time
			if (canClear) {
				canClear = false;
				// The flag is cleared before the thread starts, so repeated taps while the request
				// is pending fall through the check above.
				new Thread(new LookLogPollTask(this)).start();
			}
			break;
		default:
			break;
		}
	}

	private boolean canClear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_looklog);
		lookLogGrid = (GridView) findViewById(R.id.lookLogLists);
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.clear_looklog_btn).setOnClickListener(this);
		screenWidth = CommonUtil.getScreenWidth(this);
		deviceId = CommonUtil.getMacAddress(this);
		// Images are sized for three per row; for example, a 1080 px wide screen gives the loader
		// 360.
		imageLoader = new ImageLoader(this,screenWidth/3);
		lookLogAdapter = new YanYiAdapter(this, imageLoader, screenWidth);
		lookLogGrid.setAdapter(lookLogAdapter);
		new Thread(new FetchLookLogTask(this)).start();
		// Set last, after the grid, adapter and fetch thread exist, so clearing is only possible
		// once setup has finished.
		canClear = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_looklog");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_looklog");
	}
}
