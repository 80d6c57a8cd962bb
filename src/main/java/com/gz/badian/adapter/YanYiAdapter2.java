/*
 * Backs a list whose row 0 is an optional ad banner and whose other rows each show one YanYi item,
 * so positions are one ahead of items indexes. Binding row 0 builds an ad ViewPager with indicator
 * dots, then either posts the known ads to handler as what 1 or loads them on a worker thread.
 * scheduleNextAd posts what 2 after a delay. startAutoPlay must run after row 0 has built
 * adPagerAdapter, since it reads the ad count from it.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.Ad;
import com.gz.badian.bean.YanYi;
import com.gz.badian.common.Constant;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YanYiAdapter2 extends BaseAdapter {
	private List<YanYi> items = new ArrayList<YanYi>();
	int itemHeight;
	Context context;
	ImageLoader imageLoader;
	int screenWidth;
	int itemWidth;
	LayoutInflater inflater;
	FrameLayout adLayout;
	ViewPager adPager;
	AdPagerAdapter adPagerAdapter;
	ArrayList<ImageView> dots;
	LinearLayout dotLayout;
	Handler handler = new ListMessageHandler(this);
	/**
	 * Cleared by disableAd; once false, the next bind of row 0 hides the ad layout.
	 */
	boolean adEnabled = true;
	ImageView adHideImage;
	int rightPadding;
	int leftPadding;
	int smallPadding;

	/**
	 * Gates scheduleNextAd, and is set true only when more than one ad was counted.
	 */
	boolean autoPlay = false;
	/**
	 * The ad count captured at startAutoPlay. showNextAd advances only when this is above 1.
	 */
	int adCount = 0;
	/**
	 * 5 000 ms between automatic ad pages.
	 */
	long autoPlayDelay = 5 * 1000; // 5秒自动跳转

	public YanYiAdapter2(Context context, int screenWidth) {
		super();
		this.context = context;
		this.imageLoader = HomeTabActivity.mediumImageLoader;
		this.screenWidth = screenWidth;
		this.inflater = LayoutInflater.from(context);

		// Item width is the screen width minus 10 dp.
		this.itemWidth = screenWidth - CommonUtil.dpToPx(context, 10.0F);
		// The cover keeps a 700:272 ratio, for example 1070 * 272 / 700 = 415 after integer
		// division.
		this.itemHeight = this.itemWidth * 272 / 700;
		this.smallPadding = CommonUtil.dpToPx(context, 4.0F);
		this.leftPadding = CommonUtil.dpToPx(context, 10.0F);
		this.rightPadding = CommonUtil.dpToPx(context, 3.0F);

	}

	private final class YanYiViewHolder {
		ImageView image;
		TextView audienceCount;
		ImageView stateIcon;
		ImageView headImage;
		ImageView onlineIcon;
		TextView nameText;
	}

	@Override
	public final int getCount() {
		// One extra row for the ad banner at position 0.
		return this.items.size() + 1;
	}

	@Override
	public final Object getItem(int arg0) {
		// Position 0 has no item, and every other position maps to items at pos - 1.
		return arg0 == 0 ? null : this.items.get(arg0 - 1);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		YanYiViewHolder holder = null;

		if (pos == 0) {
			// Row 0 ignores convertView and is inflated anew on every bind, so the ad pager, dots
			// and listeners are rebuilt each time it is shown.
			convertView = this.inflater.inflate(R.layout.fm_yanyi_ad, null);
			if (this.adEnabled) {
				this.adLayout = (FrameLayout) convertView.findViewById(R.id.ad_layout);

				this.adPager = (ViewPager) convertView.findViewById(R.id.ad_pager);
				// Banner height is 120/720 of the screen width, for example 1080 * 120 / 720 = 180
				// px.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.screenWidth, this.screenWidth * 120 / 720);
				this.adPager.setLayoutParams(layoutParams);
				this.adPagerAdapter = new AdPagerAdapter(this.context, this.screenWidth, null);
				this.adPager.setAdapter(this.adPagerAdapter);

				this.adPager.setOnPageChangeListener(new PageChangeListener(this));

				this.dotLayout = (LinearLayout) convertView.findViewById(R.id.point_layout);

				this.adHideImage = (ImageView) convertView.findViewById(R.id.ad_hid_img);
				this.adHideImage.setOnClickListener(new DismissAdListener(this));

				// Ads already held are reposted as what 1 instead of being fetched again.
				if (this.ads != null) {
					this.handler.sendMessage(this.handler.obtainMessage(1, this.ads));
				} else { // 加载
					String url = Constant.advertUrl;
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("openid", "1");
					new Thread(new DataLoadTask(this, url, params)).start(); // 开另外一个线程加载广告信息
				}
			} else {
				FrameLayout adHead = (FrameLayout) convertView.findViewById(R.id.ad_layout);
				adHead.setVisibility(View.GONE);
			}
		} else {
			// A recycled banner view carries no tag, so it is inflated fresh instead of being cast
			// to a holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new YanYiViewHolder();
				convertView = this.inflater.inflate(R.layout.yanyi_item2, null);
				holder.image = (ImageView) convertView.findViewById(R.id.yanyi_img3);
				holder.audienceCount = (TextView) convertView.findViewById(R.id.yanyi_guanzhong4);
				holder.stateIcon = (ImageView) convertView.findViewById(R.id.yanyi_showstate3);
				holder.headImage = (ImageView) convertView.findViewById(R.id.mchead_img3);
				holder.onlineIcon = (ImageView) convertView.findViewById(R.id.mconline_img3);
				holder.nameText = (TextView) convertView.findViewById(R.id.yanyi_name3);
				convertView.setTag(holder);
			} else {
				holder = (YanYiViewHolder) convertView.getTag();
			}

			YanYi yanyi = this.items.get(pos - 1);
			if (yanyi != null) {
				// Popularity strings longer than five characters show "10万+": "123456" becomes
				// "10万+", while "99999" is shown as it is.
				if (yanyi.getPopularity() != null && yanyi.getPopularity().length() > 5) {
					holder.audienceCount.setText("10万+");
				} else if (yanyi.getPopularity() != null) {
					holder.audienceCount.setText(yanyi.getPopularity());
				}

				holder.nameText.setText(yanyi.getRoomName());

				// State "4" uses the wider leftPadding, while states "1" to "3" use rightPadding.
				// Any other state clears the icon.
				if ("4".equals(yanyi.getState())) { // 直播中
					holder.stateIcon.setPadding(this.leftPadding, this.smallPadding, 0, 0);
					holder.stateIcon.setImageResource(R.drawable.yanyi_mc_live);
				} else if ("1".equals(yanyi.getState())) { // 最新
					holder.stateIcon.setPadding(this.rightPadding, this.smallPadding, 0, 0);
					holder.stateIcon.setImageResource(R.drawable.yanyi_mc_new);
				} else if ("2".equals(yanyi.getState())) { // 最热
					holder.stateIcon.setPadding(this.rightPadding, this.smallPadding, 0, 0);
					holder.stateIcon.setImageResource(R.drawable.yanyi_mc_hot);
				} else if ("3".equals(yanyi.getState())) { // 推荐
					holder.stateIcon.setPadding(this.rightPadding, this.smallPadding, 0, 0);
					holder.stateIcon.setImageResource(R.drawable.yanyi_mc_tuijian);
				} else {
					holder.stateIcon.setImageBitmap(null);
				}

				// getMcId() null or "0" hides both the head and the online icon. Otherwise
				// getMcHeadUrl() supplies the head URL.
				if (yanyi.getMcId() == null || "0".equals(yanyi.getMcId())) {
					holder.headImage.setVisibility(View.GONE);
					holder.onlineIcon.setVisibility(View.GONE);
				} else {
					holder.onlineIcon.setVisibility(View.VISIBLE);
					holder.headImage.setVisibility(View.VISIBLE);
					if (yanyi.getMcHeadUrl() == null || "".equals(yanyi.getMcHeadUrl())) {
						holder.headImage.setImageResource(R.drawable.mc_head);
					} else {
						HomeTabActivity.smallImageLoader.displayImage(yanyi.getMcHeadUrl(), holder.headImage);
					}
				}

				// The image carries its item in its tag, and the listener gets pos, which is the
				// items index plus one.
				holder.image.setTag(yanyi);
				holder.image.setOnClickListener(new YanYiClickListener2(this, pos));

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
				holder.image.setLayoutParams(layoutParams);
				// A missing cover shows the loading placeholder, and any other cover is loaded
				// through mediumImageLoader.
				if (yanyi.getCoverUrl() == null || "".equals(yanyi.getCoverUrl())) {
					holder.image.setImageResource(R.drawable.loading_def272);
				} else {
					this.imageLoader.loadImage(yanyi.getCoverUrl(), holder.image);
				}
			}
		}
		return convertView;
	}

	public final void setItems(List<YanYi> items) {
		// Sets the loader's default image before the new items are bound.
		this.imageLoader.setDefaultImage(R.drawable.loading_def272);
		this.items.clear();
		this.items.addAll(items);
	}

	public final void addItems(List<YanYi> items) {
		// Appends without clearing, unlike setItems.
		this.items.addAll(items);
	}

	/**
	 * true starts auto-play only when there are enough ads. false only clears the flag, so
	 * scheduleNextAd stops posting, but a message already queued is not removed.
	 */
	public final void setAutoPlay(boolean autoPlay) {
		if (autoPlay) {
			startAutoPlay();
		} else {
			this.autoPlay = false;
		}
	}

	public final void startAutoPlay() {
		// Does nothing before row 0 has built adPagerAdapter, or when there is one ad or none.
		if (this.adPagerAdapter != null) {
			this.adCount = this.adPagerAdapter.getAdCount();
			if (this.adCount > 1) {
				this.autoPlay = true;
				scheduleNextAd(this.autoPlayDelay);
			}
		}
	}

	/**
	 * Removes any pending what 2 first, so only one advance is queued at a time.
	 */
	void scheduleNextAd(long delay) {
		if (this.autoPlay) {
			this.handler.removeMessages(2);
			this.handler.sendEmptyMessageDelayed(2, delay);
		}
	}

	// builds one indicator dot per ad; a single ad gets no dots
	void initDots(List<?> adList) {
		if (adList.size() != 1) {
			this.dots = new ArrayList<ImageView>();
			int dotSize = CommonUtil.dpToPx(this.context, 5.0F);
			// Each side gets half of 6 dp, so neighbouring dots sit 6 dp apart.
			int dotMargin = CommonUtil.dpToPx(this.context, 6.0F) / 2;
			this.dotLayout.removeAllViews();
			// An empty list clears the layout and adds no dots.
			for (int i = 0; i < adList.size(); i++) {
				ImageView dot = new ImageView(this.context);
				dot.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yanyi_mc_point));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				params.leftMargin = dotMargin;
				params.rightMargin = dotMargin;
				params.width = dotSize;
				params.height = dotSize;
				this.dotLayout.addView(dot, params);
				// The first dot starts at full opacity and the rest at half, the same levels
				// selectDot uses.
				if (i == 0) {
					dot.setAlpha(1.0f);
				} else {
					dot.setAlpha(0.5f);
				}
				this.dots.add(dot);
			}
		}
	}

	void showNextAd() {
		if (this.adCount > 1) {
			// Moves the pager one page forward from its current item.
			this.adPager.setCurrentItem(this.adPager.getCurrentItem() + 1);
		}
	}

	void disableAd() {
		// Takes effect the next time row 0 is bound.
		this.adEnabled = false;
	}

	/**
	 * Highlights the dot at index and dims the rest, and an index past the last dot dims all of
	 * them. Does nothing while dots is still null.
	 */
	public final void selectDot(int index) {
		if (this.dots != null) {
			for (int i = 0; i < this.dots.size(); i++) {
				if (index == i) {
					this.dots.get(i).setAlpha(1.0f);
				} else {
					this.dots.get(i).setAlpha(0.5f);
				}
			}
		}
	}

	/**
	 * The ad list for the banner. When it is non-null, binding row 0 posts it to handler instead
	 * of starting a load.
	 */
	List<Ad> ads;
}
