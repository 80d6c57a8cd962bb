/*
 * Shows the dynamics of one theme, whose id arrives in the "queryid" intent extra, loading 20
 * items per request from Constant.specialDynUrl through DynThemeLoadTask. Each task reports to the
 * ThemeDynLoadCallback made in onCreate. The add button starts AddDynActivity for a result, and a
 * reply of 11 to request 10 reloads page 1. Audio plays through a MediaPlayer that exists only
 * from onResume to onPause.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.DynAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.task.DynThemeLoadTask;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.uitl.pop.SharePopup;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class ThemeDynActivity extends FragmentActivity implements View.OnClickListener {

	private String themeId;

	private TextView bottomText;
	TextView moreDynText;
	ProgressBar progressBar;
	
	private int pageNo = 0;
	String name = "";

	XListView listView;
	DynAdapter adapter;
	private DynThemeLoadTask loadTask;

	/**
	 * One listener is shared by every load task and is handed to each new task in loadPage.
	 */
	private DynThemeLoadTask.OnThemeLoadedListener loadCallback;

	//音频播放控制
	AnimationDrawable animation;
	ImageView voiceIcon;
	MediaPlayer mediaPlayer;

	public final void stopVoice() {
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
		if (voiceIcon != null) {
			voiceIcon.setImageResource(R.drawable.dyn_audio_3);
		}
	}

	/**
	 * Playback works only between onResume and onPause, while mediaPlayer is non-null. Any failure
	 * stops the play animation and nothing plays.
	 */
	public final void playVoice(String audioUrl) {
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset(); // 把各项参数恢复到初始状态
			mediaPlayer.setDataSource(audioUrl);
			mediaPlayer.prepareAsync(); // 进行缓冲
			mediaPlayer.setOnPreparedListener(new ThemeDynPlayerPreparedListener(this));// 注册一个监听器
			mediaPlayer.setOnCompletionListener(new ThemeDynPlayerCompletionListener(this));
		} catch (Exception e) {
			stopVoice();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*
		 * 当发表动态后，刷新动态列表
		 */
		if (requestCode == 10 && resultCode == 11) {
			// Request 10 is the AddDynActivity launch in onClick; result 11 from it restarts the
			// list at page 1.
			loadPage(1);
		}
	}
	
	/**
	 * With no themeId nothing is requested. Otherwise mode 1 resets pageNo to 1 and other modes
	 * add one; a call made while a task is running is ignored.
	 */
	void loadPage(int loadMode) {
		/*
		 * 加载数据
		 */
		if (themeId == null) {
			// 传回不合法
		} else {
			if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
				if(loadMode == 1) {
					pageNo = 1;
				}else {
					pageNo++;
				}
				String query_url = Constant.specialDynUrl;
				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("pageno", pageNo);
				parameters.put("pagesize", 20);
				parameters.put("id", themeId);
				// userid is added only for a logged-in user.
				if(UserUtil.currentUser != null) {
					parameters.put("userid", UserUtil.currentUser.getUserId());
				}
				String params = CommonUtil.buildQueryString(parameters);
				loadTask = new DynThemeLoadTask(loadMode);
				loadTask.setListener(loadCallback);
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query_url, params);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.share_img:
			new SharePopup(ThemeDynActivity.this, "6", themeId, "").showShareDialog();
			break;
		case R.id.adddyn_img:
			if (UserUtil.currentUser == null) {
				new LoginPopup(ThemeDynActivity.this, bottomText).showAlertDialog();
			} else {
				Intent intent = new Intent(ThemeDynActivity.this, AddDynActivity.class);
				// AddDynActivity receives the theme id, the name field (empty unless assigned
				// elsewhere) and "theme" as the source marker.
				intent.putExtra("queryid", themeId);
				intent.putExtra("name", name);
				intent.putExtra("from", "theme"); 					// 标记来源
				// Request code 10 is what onActivityResult checks before refreshing.
				startActivityForResult(intent, 10);
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_dyn_more);
		themeId = this.getIntent().getStringExtra("queryid");
		bottomText = (TextView) findViewById(R.id.bottom_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.share_img).setOnClickListener(this);
		findViewById(R.id.adddyn_img).setOnClickListener(this);
		moreDynText = (TextView) findViewById(R.id.more_dyn_text);
		
		listView = (XListView) findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.g();
		listView.setXListViewListener(new ThemeDynXListListener(this));
		
		// handler was assigned by the constructor, so it is already non-null here.
		adapter = new DynAdapter(this, CommonUtil.getScreenWidth(this), handler, "2", bottomText, false);
		listView.setAdapter(adapter);
		
		// Must come before loadPage(1), because loadPage passes loadCallback to each new task and
		// would otherwise pass null.
		loadCallback = new ThemeDynLoadCallback(this);
		
		loadPage(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is released and nulled so onResume creates a new one; exceptions are caught
		// so none escape onPause.
		try {
			stopVoice();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
	}
	
	Handler handler;

	public ThemeDynActivity() {
		handler = new ThemeDynHandler(this);
	}

}
