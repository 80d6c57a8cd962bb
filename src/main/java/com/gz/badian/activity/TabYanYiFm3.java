/*
 * Runs a two-page fragment: page 0 lists dynamics from Constant.queryDynUrl and page 1 lists users
 * from Constant.moreUserUrl. Each page has its own page counter and its own load task. The radio
 * tabs switch the ViewPager and reload the chosen list from page 1. The shared corner image opens
 * a sex filter popup on the user tab, and otherwise opens AddDynActivity or a login prompt. A
 * MediaPlayer lives from onResume to onPause and plays one clip at a time, and the public static
 * needRefresh flag can ask for one dynamics reload on the next resume.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.DynAdapter;
import com.gz.badian.adapter.GuestAdapter;
import com.gz.badian.adapter.ViewPagerAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.task.DelayedListLoadTask;
import com.gz.badian.task.GuestListLoadTask;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.gz.badian.uitl.pop.LoginPopup;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class TabYanYiFm3 extends Fragment implements View.OnClickListener {

	HomeTabActivity activity;
	
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	
	RadioButton showTab, guestTab;
	ImageView addSelImage;
	private TextView bottomText;
	
	/**
	 * Null until a tab is clicked, so add_sel_img acts as the add-dynamic button until the user
	 * tab sets "2".
	 */
	String tabType;
	private PopupWindow sexPopup;
	
	/**
	 * Static, so it is shared by every instance; it is cleared in onActivityCreated and consumed
	 * in onResume.
	 */
	public static boolean needRefresh;
	
	//动态
	private int pageNo = 0;
	private XListView dynList;
	DynAdapter dynAdapter;
	private DelayedListLoadTask dynTask;
	private int columnCount;
	
	//吧友
	private XListView guestList;
	private GuestAdapter guestAdapter;
	private GuestListLoadTask guestTask;
	ProgressBar progressBar;
	private int guestPageNo;
	private SharedPreferences prefs;
	String sex;
	private TextView noResultText;

	/**
	 * Mode 1 calls CommonUtil.requestLocation and resets pageNo to 1, and other modes add one. A
	 * call made while dynTask runs is skipped without changing pageNo.
	 */
	void loadDynPage(int loadMode) {
		if (dynTask == null || dynTask.getStatus() != AsyncTask.Status.RUNNING) {
			if(loadMode == 1) {
				CommonUtil.requestLocation(activity, null, true);
				pageNo = 1;
			}else {
				pageNo++;
			}
			String query_url = Constant.queryDynUrl;
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("pageno", pageNo);
			parameters.put("pagesize", 20);
			// userid is sent only when someone is logged in.
			if (UserUtil.currentUser != null) {
				parameters.put("userid", UserUtil.currentUser.getUserId());
			}
			String params = CommonUtil.buildQueryString(parameters);
			dynTask = new DelayedListLoadTask(loadMode, dynList, dynAdapter, null, null);
			dynTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query_url, params);
		}
	}
	
	/**
	 * Uses its own guestPageNo with the same rule: a refresh followed by two more loads requests
	 * pages 1, 2 and 3.
	 */
	final void loadGuestPage(int loadMode) {
		if (guestTask == null || guestTask.getStatus() != AsyncTask.Status.RUNNING) {
			if(loadMode == 1) {
				guestPageNo = 1;
			}else {
				guestPageNo++;
			}
			String query_url = Constant.moreUserUrl;
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("pageno", guestPageNo);
			parameters.put("pagesize", 20);
			// Read from the "user" preferences on each call, falling back to empty strings. prefs
			// must already be set, which onActivityCreated does before its first call here.
			parameters.put("longitude", prefs.getString("longitude", ""));
			parameters.put("latitude", prefs.getString("latitude", ""));
			// A null or empty sex sends no filter.
			if (sex != null && !"".equals(sex)) {
				parameters.put("sex", sex);
			}
			String params = CommonUtil.buildQueryString(parameters);
			guestTask = new GuestListLoadTask(loadMode, guestList, guestAdapter, progressBar, noResultText);
			guestTask.deactivate();
			guestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query_url, params);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HomeTabActivity) getActivity();
		columnCount = CommonUtil.getScreenWidth(activity);
		// loadGuestPage, called at the end of this method, reads prefs.
		prefs = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		
		// Because the flag is static, a value left by an earlier instance is cleared here so it
		// cannot trigger a reload on the first resume.
		needRefresh = false;
		bottomText = (TextView) getView().findViewById(R.id.bottom_text);
		
		showTab = (RadioButton) getView().findViewById(R.id.tab_bar_show);
		guestTab = (RadioButton) getView().findViewById(R.id.tab_bar_guest);
		addSelImage = (ImageView) getView().findViewById(R.id.add_sel_img);
		showTab.setOnClickListener(this); guestTab.setOnClickListener(this);
		addSelImage.setOnClickListener(this);
		
		View dynView = LayoutInflater.from(activity).inflate(R.layout.fm_yanyi_dyn, null);
		View guestView = LayoutInflater.from(activity).inflate(R.layout.fm_yanyi_bayou, null);
		
		// The order fixes the page indexes: dynamics at 0 and users at 1, matching setCurrentItem
		// in onClick.
		pageViews = new ArrayList<View>();
		pageViews.add(dynView);
		pageViews.add(guestView);
		
		pager = (ViewPager) getView().findViewById(R.id.dyn_bayou_pager);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		pager.setOnPageChangeListener(new TabYanYiPageChangeListener(this));
		
		dynList = (XListView) dynView.findViewById(R.id.moreList);
		dynList.setPullLoadEnable(false);
		dynList.setPullRefreshEnable(true);
		dynList.g();
		dynList.setXListViewListener(new TabYanYiXListAccessListener(this));
		// handler was assigned in the constructor, so it is already non-null here despite being
		// declared further down.
		dynAdapter = new DynAdapter(activity, columnCount, handler, "1", bottomText, false);
		dynList.setAdapter(dynAdapter);
		
		progressBar = (ProgressBar) guestView.findViewById(R.id.progress_bar);
		guestList = (XListView) guestView.findViewById(R.id.guestList);
		guestList.setPullLoadEnable(false);
		guestList.setPullRefreshEnable(true);
		guestList.g();
		guestList.setXListViewListener(new TabYanYiXListListener(this));
		guestAdapter = new GuestAdapter(activity);
		guestList.setAdapter(guestAdapter);
		guestList.setOnItemClickListener(new TabYanYiUserClickListener(this));
		noResultText = (TextView) guestView.findViewById(R.id.noresult_text);
		
		//加载线上数据
		loadDynPage(1);
		// Each list has its own task and running check, so both first pages can load at the same
		// time.
		loadGuestPage(1);
	}

	//音频播放控制
	AnimationDrawable animation;
	ImageView voiceIcon;
	MediaPlayer mediaPlayer;
	
	/**
	 * Fields left null are skipped; otherwise a running animation is stopped and the icon is reset
	 * to dyn_audio_3.
	 */
	public final void stopVoice() {
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
		if (voiceIcon != null) {
			voiceIcon.setImageResource(R.drawable.dyn_audio_3);
		}
	}
	
	/**
	 * mediaPlayer exists only between onResume and onPause. A call outside that window throws
	 * inside the try; the catch stops the play animation, so nothing plays.
	 */
	public final void playVoice(String audioUrl) {
		try {
			// Stopping and resetting first lets a new clip replace one that is still playing.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset(); // 把各项参数恢复到初始状态
			mediaPlayer.setDataSource(audioUrl); 
			// Preparation is asynchronous, so starting playback is left to the prepared listener
			// registered next.
			mediaPlayer.prepareAsync(); // 进行缓冲
			mediaPlayer.setOnPreparedListener(new TabYanYiPlayerPreparedListener(this));// 注册一个监听器
			mediaPlayer.setOnCompletionListener(new TabYanYiPlayerCompletionListener(this));
		} catch (Exception e) {
			stopVoice();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_bar_show:
			pager.setCurrentItem(0);
			addSelImage.setImageResource(R.drawable.index_adddyn);
			// "1" marks the dynamics tab; only "2" makes add_sel_img open the filter popup.
			tabType = "1";
			loadDynPage(1);
			break;
		case R.id.tab_bar_guest:
			pager.setCurrentItem(1);
			addSelImage.setImageResource(R.drawable.dyn_selsex_bg);
			tabType = "2";
			loadGuestPage(1);
			break;
		case R.id.add_sel_img:
			if ("2".equals(tabType)) {
				// Built once and kept in sexPopup, so later clicks reuse the same window and its
				// three listeners.
				if (sexPopup == null) {
					LayoutInflater inflater = LayoutInflater.from(activity);
					View view = inflater.inflate(R.layout.dialog_sex_sel, null);
					// Focusable, with a background and outside touch enabled, so a touch outside
					// the window closes it.
					final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
					window.setBackgroundDrawable(new BitmapDrawable());
					window.setOutsideTouchable(true);
					
					TextView allText = (TextView) view.findViewById(R.id.all_text);
					TextView fmText = (TextView) view.findViewById(R.id.meinv_text);
					TextView mText = (TextView) view.findViewById(R.id.man_text);
					ImageView allImg = (ImageView) view.findViewById(R.id.all_img);
					ImageView fmImg = (ImageView) view.findViewById(R.id.meinv_img);
					ImageView mImg = (ImageView) view.findViewById(R.id.man_img);
					
					allText.setOnClickListener(new FilterAllClickListener(this, window, allImg, fmImg, mImg));
					fmText.setOnClickListener(new FilterZeroClickListener(this, window, allImg, fmImg, mImg));
					mText.setOnClickListener(new FilterOneClickListener(this, window, allImg, fmImg, mImg));
					
					sexPopup = window;
				}
				// Shown below the clicked image, shifted down by 6 pixels.
				sexPopup.showAsDropDown(v, 0, 6);
			} else {
				// Guests get a login prompt instead of the add-dynamic screen.
				if (UserUtil.currentUser == null) {
					new LoginPopup(activity, bottomText).showAlertDialog();
				} else {
					Intent intent = new Intent(activity, AddDynActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_yanyi, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(activity, "fm_yanyi");
		// The player is released and nulled so onResume builds a fresh one; exceptions here are
		// caught so none escape onPause.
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
	public void onResume() {
		super.onResume();
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		// The flag is cleared before reloading, so one request gives exactly one reload. The
		// adapter keeps its top dynamics and load-more is turned off before page 1 is requested
		// again.
		if (needRefresh) {
			/*
			 * 刷新动态
			 */
			needRefresh = false;
			dynAdapter.keepTopDyns();
			dynList.m();
			dynList.setPullLoadEnable(false);
			loadDynPage(1);
		}
		StatService.trackBeginPage(activity, "fm_yanyi");
	}
	
	public Handler handler;
	
	public TabYanYiFm3() {
		// Built in the constructor so onActivityCreated can pass a non-null handler to DynAdapter.
		handler = new TabYanYiFm3Handler(this);
	}
	
}
