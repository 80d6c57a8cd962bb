/*
 * Feeds a list of dyn posts, optionally led by one header row: viewType "1" gives an ad-pager
 * header, "2" a theme-image header, and null or empty gives none. getView moves the position back
 * one when a header exists and fills a recycled holder with the user, text, zan and media blocks.
 * Zan state and count are cached by dyn id, so they survive recycling until setDyns clears them.
 * Every row click goes through one ItemClickListener that switches on the view id. Zanning, ad
 * loading and sending run on new threads, and ad auto-scroll posts delayed message 2 to
 * autoScrollHandler while autoScroll is set.
 */
package com.gz.badian.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.DynMsgActivity;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.activity.UserInfoActivity;
import com.gz.badian.activity.YanYiBaDian2Activity;
import com.gz.badian.bean.Ad;
import com.gz.badian.bean.Dyn;
import com.gz.badian.bean.Image;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.gz.badian.uitl.pop.LoginPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;

public final class DynAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	List<Dyn> dyns;
	/**
	 * Scratch list used only by keepTopDyns while it trims dyns.
	 */
	List<Dyn> topDyns;
	int screenWidth;

	int adHeight;
	int indicatorHeight;

	SharedPreferences prefs;

	ImageLoader imageLoader;

	ItemClickListener clickListener;

	/**
	 * Zan state keyed by dyn id, filled the first time a row is bound. Once present, it overrides
	 * the dyn's own getZanType.
	 */
	Map<String, Boolean> zanStates;
	/**
	 * Displayed zan count keyed by dyn id, seeded from getZanCount on first bind.
	 */
	Map<String, String> zanCounts;

	int smallImageSize;

	int videoWidth;
	int videoHeight;

	Handler handler;

	String viewType;
	/**
	 * View passed to AdPagerAdapter and used as the anchor for LoginPopup.
	 */
	TextView locationText;
	boolean canDelete;

	public Handler autoScrollHandler;
	boolean autoScroll;

	private boolean needLoadAd;
	int adCount;
	List<Ad> ads;

	View headerView;
	FrameLayout adLayout;
	ViewPager adPager;
	TextView addressText;
	AdPagerAdapter adPagerAdapter;
	LinearLayout pointLayout;

	ArrayList<ImageView> pointViews;
	/**
	 * Milliseconds between automatic ad page turns.
	 */
	long scrollDelay;

	String pendingText;
	ChatManager chatManager;
	Chat chat;
	XMPPConnection connection;
	String themeUrl;

	public DynAdapter(Context context, int screenWidth, Handler handler,
			String viewType, TextView locationText, boolean canDelete) {
		dyns = new ArrayList<Dyn>();
		topDyns = new ArrayList<Dyn>();
		zanStates = new HashMap<String, Boolean>();
		zanCounts = new HashMap<String, String>();

		// Message 2 on this handler drives auto-scroll, as posted by scheduleAutoScroll.
		autoScrollHandler = new ListHandler(this);

		needLoadAd = true;
		autoScroll = false;
		adCount = 0;
		scrollDelay = 5000L;

		this.context = context;
		imageLoader = HomeTabActivity.mediumImageLoader;
		inflater = LayoutInflater.from(context);
		this.screenWidth = screenWidth;

		// The ad height keeps a 345:720 ratio to the screen width, and the indicator band is
		// 110/345 of that height. At 1080 px wide: 345*1080/720 = 517, then 110*517/345 = 164,
		// with integer division truncating each step.
		adHeight = (345 * this.screenWidth / 720);
		indicatorHeight = (110 * adHeight / 345);

		// Mode 0 is Context.MODE_PRIVATE.
		prefs = this.context.getSharedPreferences("user", 0);
		clickListener = new ItemClickListener();

		// Grid thumbnails are 170/720 of the screen width, e.g. 255 px on a 1080 px screen;
		// getView sizes image grids from this value.
		smallImageSize = (170 * this.screenWidth / 720);

		// The video thumbnail height is 220/720 of the width, and its width keeps a 340:220 ratio
		// to that height. At 1080 px: height 330, width 340*330/220 = 510.
		videoHeight = (220 * this.screenWidth / 720);
		videoWidth = (340 * videoHeight / 220);

		this.handler = handler;
		this.viewType = viewType;
		this.locationText = locationText;
		this.canDelete = canDelete;

		// Only "1" and "2" build a header here, yet getCount and getView reserve row 0 for any
		// non-empty viewType.
		if ("1".equals(viewType)) {
			headerView = inflater.inflate(R.layout.fm_yanyi4, null);
			adLayout = ((FrameLayout) headerView
					.findViewById(R.id.ad_layout3));
			adPager = ((ViewPager) headerView.findViewById(R.id.ad_pager));
			addressText = ((TextView) headerView
					.findViewById(R.id.address_text));
			adPagerAdapter = new AdPagerAdapter(this.context, this.screenWidth,
					this.locationText);
			adPager.setAdapter(adPagerAdapter);
			adPager.setOnPageChangeListener(new PageChangeListener2(this));
			pointLayout = ((LinearLayout) headerView
					.findViewById(R.id.point_layout));
		} else if ("2".equals(viewType)) {
			headerView = inflater.inflate(R.layout.theme_dyn_more_head, null);
		}
	}

	/**
	 * The pending message 2 is removed first so at most one scroll is queued. Nothing is scheduled
	 * while autoScroll is false, so startAutoScroll sets the flag before calling this.
	 */
	void scheduleAutoScroll(long delay) {
		if (!autoScroll)
			return;
		autoScrollHandler.removeMessages(2);
		autoScrollHandler.sendEmptyMessageDelayed(2, delay);
	}

	// Builds one indicator dot per ad; nothing is shown for a single ad
	void initPoints(List list) {
		if (list.size() == 1)
			return;
		// Dots are rebuilt on each call with more than one item, replacing the views in
		// pointLayout.
		pointViews = new ArrayList<ImageView>();
		// Each dot is 5 dp square with half of 6 dp as its left and right margin, so neighbours
		// sit 6 dp apart.
		int pointSize = CommonUtil.dpToPx(context, 5.0F);
		int margin = CommonUtil.dpToPx(context, 6.0F) / 2;
		pointLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView point = new ImageView(context);
			point.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.yanyi_mc_point));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(-2, -2));
			params.leftMargin = margin;
			params.rightMargin = margin;
			params.width = pointSize;
			params.height = pointSize;
			pointLayout.addView(point, params);
			// The first dot starts fully opaque to match page 0 and the rest at half alpha, the
			// same scheme highlightPoint uses.
			if (i == 0) {
				point.setAlpha(1.0F);
			} else {
				point.setAlpha(0.5F);
			}
			pointViews.add(point);
		}
	}

	/**
	 * Turns one page only when startAutoScroll counted more than one ad.
	 */
	void showNextPage() {
		if (adCount > 1) {
			adPager.setCurrentItem(adPager.getCurrentItem() + 1);
		}
	}

	public final void startAutoScroll() {
		if (adPagerAdapter == null)
			return;

		// adCount is refreshed here and read by showNextPage. With zero or one ad, auto-scroll
		// stays off.
		adCount = adPagerAdapter.getAdCount();
		if (adCount <= 1)
			return;

		autoScroll = true;
		scheduleAutoScroll(scrollDelay);
	}

	/**
	 * Trims the list to its first four entries, indices 0 to 3, and refreshes at once. Ten dyns
	 * become four; two stay two.
	 */
	public final void keepTopDyns() {
		topDyns.clear();
		for (int i = 0; i <= 3; i++) {
			if (i >= dyns.size())
				break;
			Dyn dyn = (Dyn) dyns.get(i);
			topDyns.add(dyn);
		}
		dyns.clear();
		dyns.addAll(topDyns);
		notifyDataSetChanged();
	}

	public final void highlightPoint(int index) {
		// Does nothing until initPoints has built the dots.
		if (pointViews == null)
			return;
		for (int i = 0; i < pointViews.size(); i++) {
			if (index == i) {
				((ImageView) pointViews.get(i)).setAlpha(1.0F);
			} else {
				((ImageView) pointViews.get(i)).setAlpha(0.5F);
			}
		}
	}

	/**
	 * The zan caches are cleared along with the list so the new dyns' own values are read. Neither
	 * this nor addDyns notifies the list, so the caller must refresh it.
	 */
	public final void setDyns(List<Dyn> dyns) {
		zanStates.clear();
		zanCounts.clear();
		this.dyns.clear();
		this.dyns.addAll(dyns);
	}

	/**
	 * The zan caches are kept, so ids already seen keep their cached state and count.
	 */
	public final void addDyns(List<Dyn> dyns) {
		this.dyns.addAll(dyns);
	}

	public final void removeDyn(int index) {
		// An out-of-range index throws inside the try and is ignored, with no refresh.
		try {
			dyns.remove(index);
			notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	public final void showDeleteDialog(final Context context, final String id,
			final int index) {
		// The dialog is shown before its window is configured, and the layout set on the window
		// becomes its content. The yes and no buttons get listeners that hold this dialog, the dyn
		// id and the index.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// -1 is MATCH_PARENT width and -2 WRAP_CONTENT height; gravity 17 is Gravity.CENTER.
		params.width = -1;
		params.height = -2;
		window.setAttributes(params);
		window.setGravity(17);
		window.setContentView(R.layout.dialog_del_alert);
		window.findViewById(R.id.yes_btn).setOnClickListener(
				new DeleteConfirmListener(this, dialog, id, index));
		window.findViewById(R.id.no_btn).setOnClickListener(
				new DialogCancelListener(this, dialog));
	}

	public final void setThemeUrl(final String themeUrl) {
		this.themeUrl = themeUrl;
	}

	/**
	 * Runs a DeleteRunnable with the text and position on a new thread, so the call returns at
	 * once.
	 */
	public final void sendChat(String sendText, int position) {
		Thread thread = new Thread(new DeleteRunnable(this, sendText, position));
		thread.start();
	}

	public final void toggleZan(TextView zanCountText, TextView zanAnimText,
			String fromtUserId, String id, String buserid, String busername) {
		// Without a logged-in user, a login popup is shown instead. This path casts context to
		// Activity.
		if (UserUtil.currentUser == null) {
			new LoginPopup((Activity) context, locationText).showAlertDialog();
		} else {
			// The zan work runs on its own thread and receives both the count and the animation
			// text views.
			Thread thread = new Thread(new ZanRunnable(this, fromtUserId, id,
					buserid, zanCountText, zanAnimText, busername));
			thread.start();
		}
	}

	@Override
	public final int getCount() {
		// A non-empty viewType adds one row for the header, so 5 dyns give 6 rows.
		if (viewType == null || "".equals(viewType))
			return dyns.size();
		return dyns.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Row 0 gets its own type, one of the two from getViewTypeCount, so the header is kept
		// apart from dyn rows in recycling.
		if (position == 0)
			return 0;
		return 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0 && viewType != null && !"".equals(viewType)) {
			if ("1".equals(viewType)) {
				// While needLoadAd is set, binding the header starts a new thread that loads ads
				// from Constant.advertUrl with openid "1". Otherwise the ad frame is hidden.
				if (needLoadAd) {
					String url = Constant.advertUrl;
					Map map = new HashMap();
					map.put("openid", "1");
					Thread thread = new Thread(new LoadListRunnable(this, url,
							map));
					thread.start();
				} else {
					FrameLayout ad_layout3 = (FrameLayout) headerView
							.findViewById(R.id.ad_layout3);
					ad_layout3.setVisibility(View.GONE);
				}
			} else if (("2".equals(viewType)) && (themeUrl != null)
					&& (!("".equals(themeUrl)))) {
				// The theme image is loaded with the large image loader only when setThemeUrl
				// supplied a non-empty URL.
				ImageView item = (ImageView) headerView
						.findViewById(R.id.theme_img);
				HomeTabActivity.largeImageLoader.displayImage(themeUrl, item);
			}
			return headerView;
		}
		DynViewHolder holder;
		// A null tag also forces inflation, so the header view, which never gets a holder tag
		// here, is not reused as a dyn row.
		if (convertView == null || convertView.getTag() == null) {
			holder = new DynViewHolder();
			convertView = inflater.inflate(R.layout.yanyi_dyn_item, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.head_img);
			holder.sexImage = (ImageView) convertView
					.findViewById(R.id.sex_img);
			holder.videoImage = (ImageView) convertView
					.findViewById(R.id.video_img);
			holder.audioImage = (ImageView) convertView
					.findViewById(R.id.audio_img);
			holder.audioSmallImage = (ImageView) convertView
					.findViewById(R.id.audio_img2);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.address_text);
			holder.msgText = (TextView) convertView.findViewById(R.id.msg_text);
			holder.zanText = (TextView) convertView.findViewById(R.id.zan_text);
			holder.zanAnim = (TextView) convertView.findViewById(R.id.zan_anim);
			holder.audioText = (TextView) convertView
					.findViewById(R.id.audio_text);
			holder.deleteText = (TextView) convertView
					.findViewById(R.id.del_text);

			holder.audioLayout = (FrameLayout) convertView
					.findViewById(R.id.audio_layout);
			holder.videoLayout = (FrameLayout) convertView
					.findViewById(R.id.video_layout);
			holder.imgLayout = (FrameLayout) convertView
					.findViewById(R.id.img_layout);
			holder.imageGrid = (GridView) convertView
					.findViewById(R.id.img_list);

			convertView.setTag(holder);
		} else {
			holder = (DynViewHolder) convertView.getTag();
		}
		// Moves past the header so that position indexes dyns: row 3 reads dyns[2].
		if ((viewType != null) && (!("".equals(viewType))))
			position--;
		// Backgrounds alternate by data index: even indices 0, 2, ... get #28303b and odd ones get
		// #252d36.
		if ((position + 1) % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#252d36"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#28303b"));
		}
		Dyn dyn = (Dyn) dyns.get(position);
		User user = dyn.getUser();
		holder.nameText.setText(user.getNickname());
		holder.nameText.setTag(user);
		holder.nameText.setOnClickListener(clickListener);
		// Sex "1" picks the male icon; any other value, null included, picks the female one.
		if ("1".equals(user.getSex())) {
			holder.sexImage.setImageResource(R.drawable.sex_nan);
		} else {
			holder.sexImage.setImageResource(R.drawable.sex_nv);
		}
		// When getHeadUrl is empty, a default head picked by sex is shown; otherwise getHeadUrl is loaded
		// as the avatar image.
		if ((user.getHeadUrl() == null) || ("".equals(user.getHeadUrl()))) {
			if ("1".equals(user.getSex())) {
				holder.headImage.setImageResource(R.drawable.user_head);
			} else {
				holder.headImage.setImageResource(R.drawable.user_head1);
			}
		} else {
			HomeTabActivity.smallImageLoader.displayAvatar(user.getHeadUrl(),
					holder.headImage);
		}
		holder.headImage.setTag(user);
		holder.headImage.setOnClickListener(clickListener);
		// Delete state is set only when canDelete is true. The data index, after the header shift,
		// is stored under R.string.tag for the delete dialog.
		if (canDelete) {
			holder.deleteText.setTag(dyn);
			holder.deleteText.setTag(R.string.tag, Integer.valueOf(position));
			holder.deleteText.setOnClickListener(clickListener);
			// Visibility changes only when a user is logged in; then the button shows only on that
			// user's own dyns.
			if (UserUtil.currentUser != null) {
				if (user.getUserId().equals(UserUtil.currentUser.getUserId())) {
					holder.deleteText.setVisibility(View.VISIBLE);
				} else {
					holder.deleteText.setVisibility(View.GONE);
				}
			}
		}
		if ((dyn.getContent() != null) && (!("".equals(dyn.getContent())))) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(dyn.getContent());
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		holder.timeText.setText(dyn.getTime());
		holder.addressText.setText(dyn.getSource());
		// Joined "1" gives the blue text that marks a clickable source; anything else is grey.
		if ("1".equals(dyn.getJoined())) {
			holder.addressText.setTextColor(Color.parseColor("#6A98E4"));
		} else {
			holder.addressText.setTextColor(Color.parseColor("#546176"));
		}
		holder.msgText.setText(dyn.getCommentCount());
		// The count is cached on first bind. Later binds show the cached string rather than
		// getZanCount until setDyns clears the map.
		if (!(this.zanCounts.containsKey(dyn.getId()))) {
			this.zanCounts.put(dyn.getId(), dyn.getZanCount());
		}
		holder.zanText.setText((String) this.zanCounts.get(dyn.getId()));
		holder.msgText.setTag(dyn);
		holder.zanText.setTag(dyn);
		// The zan text holds the dyn as its tag and the animation view under R.string.tag;
		// ItemClickListener reads both back for toggleZan.
		holder.zanText.setTag(R.string.tag, holder.zanAnim);
		holder.addressText.setTag(dyn);
		// getZanType "0" means not zanned; any other value, null included, counts as zanned.
		if (!(this.zanStates.containsKey(dyn.getId()))) {
			if ("0".equals(dyn.getZanType())) {
				this.zanStates.put(dyn.getId(), Boolean.valueOf(false));
			} else {
				this.zanStates.put(dyn.getId(), Boolean.valueOf(true));
			}
		}
		// Unboxing the cached Boolean picks the pressed or the plain zan icon.
		if ((Boolean) this.zanStates.get(dyn.getId()))
			holder.zanText.setCompoundDrawablesWithIntrinsicBounds(context
					.getResources().getDrawable(R.drawable.dyn_zan_press),
					null, null, null);
		else {
			holder.zanText.setCompoundDrawablesWithIntrinsicBounds(context
					.getResources().getDrawable(R.drawable.dyn_zan), null, null,
					null);
		}
		holder.msgText.setOnClickListener(clickListener);
		holder.zanText.setOnClickListener(clickListener);
		holder.addressText.setOnClickListener(clickListener);
		// getMediaType picks the media block: "0" images, "1" audio, "2" video, anything else none.
		if (("0".equals(dyn.getMediaType()))) {
			holder.imgLayout.setVisibility(View.VISIBLE);
			holder.audioLayout.setVisibility(View.GONE);
			holder.videoLayout.setVisibility(View.GONE);
			List<Image> images = dyn.getImages();
			int rows = 0;
			ImageGridAdapter adapter = new ImageGridAdapter(context,
					smallImageSize, smallImageSize);
			int extent = images.size();
			int sub = CommonUtil.dpToPx(context, 3.0F);

			// The grid height grows in rows of three with a 3 dp gap between rows: up to 3 images
			// use one row, 4 to 6 use two, and 7 or more use three. For example, 5 images with
			// smallImageSize 170 and a 6 px gap give height 2*170+6 = 346 and width 3*170+12 =
			// 522.
			if (extent <= 3) {
				rows = this.smallImageSize;
			} else if (extent <= 6) {
				rows = this.smallImageSize * 2 + sub;

			} else {
				rows = this.smallImageSize * 3 + sub * 2;
			}
			// A single image gets a 155 dp square one-column grid with its own adapter at that
			// size, in place of the thumbnail-sized adapter.
			if (extent == 1) {
				int width = CommonUtil.dpToPx(context, 155.0F);
				holder.imageGrid.setLayoutParams(new FrameLayout.LayoutParams(
						width, width));
				holder.imageGrid.setNumColumns(1);
				ImageGridAdapter singleAdapter = new ImageGridAdapter(context, width, width);
				holder.imageGrid.setAdapter(singleAdapter);
				singleAdapter.setImages(images);
			} else {
				// Four images use a 2x2 grid instead of three plus one; every other count uses
				// three columns.
				if (extent == 4) {
					holder.imageGrid.setNumColumns(2);
					holder.imageGrid.setLayoutParams(new FrameLayout.LayoutParams(
							sub + this.smallImageSize * 2, rows));
					holder.imageGrid.setAdapter(adapter);
				} else {
					holder.imageGrid.setNumColumns(3);
					holder.imageGrid.setLayoutParams(new FrameLayout.LayoutParams(
							sub * 2 + this.smallImageSize * 3, rows));
					holder.imageGrid.setAdapter(adapter);
				}
				adapter.setImages(images);
			}
			// Item clicks receive the whole image list of this dyn.
			holder.imageGrid.setOnItemClickListener(new PopItemClickListener(
					this, images));
		} else {
			if ("1".equals(dyn.getMediaType())) {
				holder.imgLayout.setVisibility(View.GONE);
				holder.audioLayout.setVisibility(View.VISIBLE);
				holder.videoLayout.setVisibility(View.GONE);
				int len = 0;
				// A missing or non-numeric length leaves len at 0.
				try {
					len = Integer.parseInt(dyn.getSoundLength());
				} catch (Exception e) {
				}
				// The bubble width steps with length: 0 to 3 gives 82 dp, 4 to 9 gives 122 dp, 10
				// and over gives 162 dp. For example, "7" gives 122 dp and the label 7''.
				if (len <= 3) {
					holder.audioImage.setLayoutParams(new FrameLayout.LayoutParams(
							CommonUtil.dpToPx(context, 82.0F), -2));
				} else if (len <= 9) {
					holder.audioImage.setLayoutParams(new FrameLayout.LayoutParams(
							CommonUtil.dpToPx(context, 122.0F), -2));
				} else {
					holder.audioImage.setLayoutParams(new FrameLayout.LayoutParams(
							CommonUtil.dpToPx(context, 162.0F), -2));
				}
				holder.audioText.setText(len + "''");
				// The small icon view and the sound URL reach the click listener through this map.
				// The icon is reset on every bind so a recycled row does not keep another dyn's
				// image.
				Map item = new HashMap();
				item.put("imageview", holder.audioSmallImage);
				item.put("audiourl", dyn.getSoundUrl());

				holder.audioSmallImage.setImageResource(R.drawable.dyn_audio_3);
				holder.audioImage.setOnClickListener(new ShowDetailClickListener(
						this, item));
			} else if ("2".equals(dyn.getMediaType())) {
				holder.imgLayout.setVisibility(View.GONE);
				holder.audioLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.VISIBLE);

				// The thumbnail is sized and loaded only when getVideoImageUrl is non-empty.
				if ((dyn.getVideoImageUrl() != null) && (!("".equals(dyn.getVideoImageUrl())))) {
					// The thumbnail size and image are set only when there is a URL, but the click
					// listener below is set in either case.
					holder.videoImage
							.setLayoutParams(new FrameLayout.LayoutParams(videoWidth, videoHeight));
					HomeTabActivity.mediumImageLoader.displayImage(dyn.getVideoImageUrl(),
							holder.videoImage);
				}
				holder.videoImage.setOnClickListener(new VideoClickListener(
						this, dyn));
			} else {
				// Any other media type hides all three media blocks.
				holder.imgLayout.setVisibility(View.GONE);
				holder.audioLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.GONE);
			}
		}

		// Each bind sets a fresh whole-row listener bound to this dyn.
		convertView.setOnClickListener(new MsgClickListener(this, dyn));
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	private final class DynViewHolder {
		ImageView headImage;
		ImageView sexImage;
		ImageView audioImage;
		ImageView audioSmallImage;
		ImageView videoImage;
		TextView nameText;
		TextView contentText;
		TextView timeText;
		TextView audioText;
		TextView addressText;
		TextView msgText;
		TextView zanText;
		TextView zanAnim;
		TextView deleteText;
		FrameLayout audioLayout;
		FrameLayout imgLayout;
		FrameLayout videoLayout;
		GridView imageGrid;
	}

	public final class ItemClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View v) {
			// Switches on the clicked view's id. Each case relies on the tag that getView set on
			// that view.
			switch (v.getId()) {
			case R.id.head_img:
			case R.id.name_text:
				User clickedUser = (User) v.getTag();
				Intent userIntent = new Intent(context, UserInfoActivity.class);
				userIntent.putExtra("queryid", clickedUser.getUserId());
				// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
				// Activity.
				userIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(userIntent);
				break;

			case R.id.msg_text:
				// 添加评论(朋友圈)
				Dyn msgDyn = (Dyn) v.getTag();
				Intent msgIntent = new Intent(context, DynMsgActivity.class);
				msgIntent.putExtra("id", msgDyn.getId());
				msgIntent.putExtra("buserid", msgDyn.getUser()
						.getUserId());
				msgIntent.putExtra("busername", msgDyn.getUser()
						.getNickname());
				msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(msgIntent);
				break;

			case R.id.zan_text:
				// 赞(朋友圈)
				Dyn zanDyn = (Dyn) v.getTag();
				// Arguments, in order: the count view, the animation view, dyn id, room id, author
				// user id and author nickname.
				toggleZan((TextView) v, (TextView) v.getTag(R.string.tag),
						zanDyn.getId(), zanDyn.getRoomId(), zanDyn
								.getUser().getUserId(), zanDyn.getUser()
								.getNickname());
				break;

			case R.id.address_text:
				Dyn addressDyn = (Dyn) v.getTag();
				// Opens only for getJoined "1", the same rule that colours the text blue in
				// getView.
				if ("1".equals(addressDyn.getJoined())) {
					Intent badianIntent = new Intent(context,
							YanYiBaDian2Activity.class);
					badianIntent.putExtra("id", addressDyn.getRoomId());
					badianIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(badianIntent);
				}
				break;

			case R.id.del_text:
				Dyn delDyn = (Dyn) v.getTag();
				// The data index stored by getView; it goes with the dyn id to showDeleteDialog.
				int index = ((Integer) v.getTag(R.string.tag)).intValue();
				showDeleteDialog(context, delDyn.getId(), index);
				break;
			}

		}

		public ItemClickListener() {
		}
	}

}
