/*
 * Settings screen whose click handler sends each row to another activity, the share popup, the
 * cache clear dialog, the update checker or the logout dialog. The cache size is computed on a
 * background thread started from onCreate, and a CacheSizeHandler bound to this activity is kept
 * in the handler field. The cache text view and the clear dialog are package fields, so code given
 * this activity can reach them.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.uitl.pop.SharePopup;
import com.gz.badian.uitl.pop.UpdateChecker;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

/**
 * 更多-设置
 */
public class MoreSetActivity extends FragmentActivity implements
		View.OnClickListener {
	AlertDialog clearCacheDialog;
	TextView cacheText;
	private RelativeLayout logoutLayout;
	int loginMode = 0;
	int delayMillis = 500;
	int cacheType = 1;
	@SuppressLint("HandlerLeak")
	Handler handler = new CacheSizeHandler(this);

	final void computeCacheSize() {
		new Thread(new CacheSizeTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.more_set_advice:
			startActivity(new Intent(this, MoreAdviceActivity.class));
			break;
		case R.id.more_set_share:
			new SharePopup(this, "0", "", "")
					.showShareDialog();
			break;
		case R.id.more_set_clearcache:
			// The dialog is stored before the clearing thread starts, so the field is already set
			// when that thread runs.
			clearCacheDialog = PopUtil.showClearCacheDialog(this);
			new Thread(new ClearCacheTask(this)).start();
			break;
		case R.id.more_set_update:
			new UpdateChecker(this, false).checkUpdate();
			break;
		case R.id.more_set_aboutus:
			startActivity(new Intent(this, MoreAboutUsActivity.class));
			break;
		case R.id.loginout_layout:
			PopUtil.showLogoutDialog(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_set);
		cacheText = (TextView) findViewById(R.id.cache_text);
		
		// logout entry is only shown to a logged-in user
		logoutLayout = (RelativeLayout)findViewById(R.id.loginout_layout);
		// Visibility is decided only here; if the user logs in or out while this screen stays
		// open, it is not updated, because onResume does not check again.
		if (UserUtil.getCurrentUser() == null) {
			logoutLayout.setVisibility(View.GONE);
		} else {
			logoutLayout.setVisibility(View.VISIBLE);
		}
		logoutLayout.setOnClickListener(this);
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.more_set_advice).setOnClickListener(this);
		findViewById(R.id.more_set_share).setOnClickListener(this);
		findViewById(R.id.more_set_clearcache).setOnClickListener(this);
		findViewById(R.id.more_set_update).setOnClickListener(this);
		findViewById(R.id.more_set_aboutus).setOnClickListener(this);
		// Runs after the views are bound, so cacheText is already set when the background size
		// computation starts.
		computeCacheSize();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_set");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_set");
	}
}
