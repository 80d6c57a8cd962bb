/*
 * Shows a paged list for the room id given in the "queryid" extra, drawn by DynAdapter, and plays
 * audio clips from it. onCreate turns on pull-to-refresh through RoomDynRefreshListener and loads
 * page 1. loadPage sends the page, the room id and the optional user id to Constant.queryDynUrl
 * through a DelayedListLoadTask. A MediaPlayer lives from onResume to onPause, and playAudio
 * reuses it. stopAnimation resets loadingAnim and playIcon when playback fails or stops.
 */
package com.gz.badian.activity;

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
import com.gz.badian.task.DelayedListLoadTask;
import com.gz.badian.uitl.pop.SharePopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 更多现场
 * 
 */
public class RoomDynActivity extends FragmentActivity implements View.OnClickListener {
	
	DynAdapter adapter;
	private XListView listView;
	private ProgressBar progressBar;
	private TextView bottomText,noResultText;
	TextView moreText;

	/**
	 * Starts at 0, but the first loadPage(1) from onCreate sets it to 1 before any request.
	 */
	private int page = 0;
	private DelayedListLoadTask loadTask;
	private String roomId;
	
	Handler handler = new RoomDynHandler(this);

	/** action 1 reloads the first page, any other value loads the next page */
	void loadPage(int action) {
		// Without the queryid extra no page is ever requested.
		if (roomId == null) {
			return;
		}
		// A call made while the previous task is RUNNING is dropped, so page changes at most once
		// per started load.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (action == 1) {
				page = 1;
			} else {
				page++;
			}
			String url = Constant.queryDynUrl;
			Map<String, Object> condition = new HashMap<String, Object>();
			condition.put("pageno", page);
			condition.put("pagesize", 20);
			condition.put("roomid", roomId);
			// userid is added only for a signed-in user, and the request is sent either way.
			if (UserUtil.currentUser != null) {
				condition.put("userid", UserUtil.currentUser.getUserId());
			}
			String param = CommonUtil.buildQueryString(condition);
			loadTask = new DelayedListLoadTask(action, listView, adapter, progressBar,noResultText);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, param });
		}
	}

	MediaPlayer player;
	ImageView playIcon;
	AnimationDrawable loadingAnim;

	public final void stopAnimation() {
		// The animation is stopped only if it is running, but the icon goes back to dyn_audio_3
		// whenever playIcon is set.
		if (loadingAnim != null && loadingAnim.isRunning()) {
			loadingAnim.stop();
		}
		if (playIcon != null) {
			playIcon.setImageResource(R.drawable.dyn_audio_3);
		}
	}

	public final void playAudio(String audioUrl) {
		try {
			// player exists only between onResume and onPause. A call while paused throws on null,
			// and the catch stops the play animation.
			if (player.isPlaying()) {
				player.stop();
			}
			// reset returns the player to its idle state so setDataSource accepts a new url after
			// an earlier clip.
			player.reset();
			player.setDataSource(audioUrl);
			player.prepareAsync();
			// Playback starts and ends through these listeners, since prepareAsync returns before
			// the clip is ready.
			player.setOnPreparedListener(new RoomDynPreparedListener(this));
			player.setOnCompletionListener(new RoomDynCompletionListener(this));
		} catch (Exception e) {
			stopAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.share_img:
			// The share popup gets the fixed type "3" and this room's id.
			new SharePopup(this,"3",roomId,"").showShareDialog();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_dyn_more);
		roomId = getIntent().getStringExtra("queryid");
		noResultText = (TextView) findViewById(R.id.noresult_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		bottomText = (TextView) findViewById(R.id.bottom_text);
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.share_img).setOnClickListener(this);
		moreText = (TextView) findViewById(R.id.more_dyn_text);
		moreText.setText("\u66f4\u591a\u73b0\u573a");
		listView = (XListView) findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		// Only pull-to-refresh is turned on, and load-more stays disabled.
		listView.setPullRefreshEnable(true);
		listView.g();
		listView.setXListViewListener(new RoomDynRefreshListener(this));
		int screenWidth = CommonUtil.getScreenWidth(this);
		// The adapter receives RoomDynHandler and bottomText.
		adapter = new DynAdapter(this,screenWidth,handler,null, bottomText,false);
		listView.setAdapter(adapter);
		loadPage(1);
	}


	@Override
	protected void onPause() {
		super.onPause();
		try {
			stopAnimation();
			// release frees the player, and setting it to null lets onResume create a new one.
			if (player != null) {
				player.release();
				player = null;
			}
		} catch (Exception e) {}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new player is made only when onPause has released the old one or on the first resume.
		if (player == null) {
			player = new MediaPlayer();
		}
	}

}
