/*
 * Shows a bar's details in a full-screen dialog. The constructor precomputes cover and grid cell
 * sizes from a width. showBarInfo shows the dialog, wires its buttons and starts background
 * threads: one loads the bar and, for a logged-in user, another joins its room. fillBarInfo then
 * writes a Bar into the dialog that showBarInfo stored most recently; before that it does nothing.
 */
package com.gz.badian.uitl.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.adapter.BarImageAdapter;
import com.gz.badian.bean.Bar;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

public final class BarInfoPopup {
	@SuppressLint("HandlerLeak")
	Handler handler = new BarCollectHandler(this);
	Activity activity;
	private AlertDialog dialog;
	ImageView collectButton;
	private int popWidth, popHeight;
	private int gridWidth, gridHeight;
	private ImageLoader imageLoader;

	public BarInfoPopup(Activity activity, int width) {
		this.activity = activity;
		// Uses the shared medium loader from HomeTabActivity, so setting the loading image here
		// also changes it for every other user of that same loader.
		this.imageLoader = HomeTabActivity.mediumImageLoader;
		this.imageLoader.setLoadingImage(R.drawable.loading_def);

		// Sizes keep fixed aspect ratios. For a width of 720 this gives about 260 by 158 for the
		// cover and 345 by 210 for each grid cell. The int casts truncate any fraction.
		this.popWidth = (int)(0.3611111111111111*width);
		this.popHeight = (int) (158.0*(popWidth/260.0));

		this.gridWidth = (int)(0.4791666666666667*width);
		this.gridHeight = (int) (210.0*(gridWidth/345.0));
	}

	/**
	 * 弹出酒吧信息
	 */
	public final AlertDialog showBarInfo(String barid) {
		// show runs before the window attributes and content view are set, so the full-screen size
		// and the layout are applied to the window of the dialog already showing.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.yanyi_bar_info);
		// Stored so fillBarInfo can find the views later; a second call replaces the earlier
		// dialog here.
		this.dialog = dialog;

		// 收藏
		this.collectButton = (ImageView) window.findViewById(R.id.collect_btn);
		this.collectButton.setOnClickListener(new LoginCheckClickListener(this, barid));
		// The collect button starts unclickable, and nothing in this method makes it clickable
		// again.
		this.collectButton.setClickable(false);

		ImageView imgView = (ImageView) window.findViewById(R.id.barinfo_img);
		// Sizing the cover now reserves its space before fillBarInfo supplies the image.
		imgView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeight));

		window.findViewById(R.id.return_last).setOnClickListener(new DismissClickListener2(this, dialog));

		TextView callTel = (TextView) window.findViewById(R.id.bartel_text);
		callTel.setOnClickListener(new SearchClickListener(this, callTel));

		// Loading runs off the UI thread. The room join is attempted only when a user is logged
		// in.
		new Thread(new LoadBarTask(this, barid)).start();

		if(UserUtil.currentUser != null) {
			new Thread(new JoinRoomTask(this, barid)).start();
		}

		return dialog;
	}

	/**
	 * 显示拨打电话框
	 */
	public final void showCallDialog() {
		AlertDialog dialog = (new AlertDialog.Builder(this.activity)).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.bar_info_call);
	}

	/**
	 * 设置酒吧信息弹出框数据
	 */
	public final void fillBarInfo(Bar bar) {
		// Returns quietly for a null bar, or if showBarInfo has not run yet.
		if(bar == null || this.dialog == null) return;
		Window window = this.dialog.getWindow();

		ImageView imgView = (ImageView) window.findViewById(R.id.barinfo_img);
		imgView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeight));
		// A null or empty cover URL falls back to the default loading image.
		if(bar.getCoverUrl() != null && !"".equals(bar.getCoverUrl())) {
			imageLoader.displayImage(bar.getCoverUrl(), imgView);
		} else {
			imgView.setImageResource(R.drawable.loading_def);
		}

		((TextView)window.findViewById(R.id.barname_text)).setText(bar.getName());
		TextView stylText = (TextView) window.findViewById(R.id.barstyle_text);
		// getStyle carries a style code. Any value other than 1, 2 or 3 hides the label.
		if("1".equals(bar.getStyle())) {
			stylText.setText("劲爆吧");
		} else if("2".equals(bar.getStyle())) {
			stylText.setText("演艺吧");
		} else if("3".equals(bar.getStyle())) {
			stylText.setText("清吧");
		} else {
			stylText.setVisibility(View.GONE);
		}

		((TextView)window.findViewById(R.id.paoba_text)).setText("有" + CommonUtil.getCachedRandom(bar.getId()) + "正在该酒吧");
		((TextView)window.findViewById(R.id.baravgprice_text)).setText("人均 ￥ " + bar.getAvgPrice());
		((TextView)window.findViewById(R.id.baradd_text)).setText(bar.getAddress());
		((TextView)window.findViewById(R.id.bartel_text)).setText(bar.getPhone());

		// A new adapter is built on every fill, sized by the precomputed grid cell dimensions, and
		// receives the bar's image list.
		GridView videoList = (GridView) window.findViewById(R.id.vedioList);
		BarImageAdapter imageAdapter = new BarImageAdapter(activity, imageLoader, this.gridWidth, this.gridHeight);
		videoList.setAdapter(imageAdapter);
		imageAdapter.setImages(bar.getImages());
		videoList.setOnItemClickListener(new PhotoItemClickListener(this));
	}
}
