/*
 * Shows a full-screen profile popup for a user and wires its friend, chat and gift actions.
 * showUserPopup builds the window, attaches listener objects and starts background tasks. Those
 * tasks post result codes to uiHandler, which calls bindUserInfo or switches the action buttons.
 * The package-private fields are state that these helper classes read and write. Until setCallback
 * is called, parentHandler is null, and the listeners that check it skip login prompts and
 * hand-offs to the parent.
 */
package com.gz.badian.uitl.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.Image;
import com.gz.badian.bean.User;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;

public final class UserInfoPopup {
	
	SimpleDateFormat dateFormat;
	SsoHandler authInfo;
	ChatManager chatManager;
	private ImageLoader imageLoader;
	BadianDbHelper chatDao;
	XMPPConnection xmppConnection;
	Chat chat;
	Activity activity;
	/**
	 * Head URL of the most recently bound user that had one; the chat listeners pass it on, and it
	 * stays empty until one is bound.
	 */
	String headUrl = "";
	Handler parentHandler;
	/**
	 * Latest popup built by showUserPopup; loaded user data is always bound into this one, so a
	 * second call redirects a pending load to the new window.
	 */
	PopupWindow popupWindow;
	/**
	 * giftMsgWhat also serves as the what code handed to login prompts, and chatMsgWhat is passed
	 * only to the gift dialog.
	 */
	int giftMsgWhat;
	int chatMsgWhat;
	String chatJid;
	/**
	 * Must stay distinct from codes 10 to 14, because the handler tests this value first and would
	 * treat a clash as a loaded user.
	 */
	int userInfoWhat = 1;
	/**
	 * Target of the last add-friend tap; while either string is empty, a success code does not
	 * start FriendRequestTask.
	 */
	String targetUserId = "";
	String targetUserName = "";
	Button addFriendBtn;
	Button simiChatBtn;
	Button friendChatBtn;
	Button sendGiftBtn;
	LinearLayout btnLayout;
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread constructing this
	 * popup, so background tasks post here rather than touching views.
	 */
	@SuppressLint("HandlerLeak") Handler uiHandler = new PopupMessageHandler(this);
	
	public UserInfoPopup(Activity activity) {
		this.activity = activity;
		imageLoader = HomeTabActivity.mediumImageLoader;
		imageLoader.setDefaultImage(R.drawable.loading_def720);
		chatDao = BadianDbHelper.getInstance(activity);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Builds the popup for userid and returns it without showing it, so the caller must display
	 * it. fromHead sends chat taps to the parent handler, and chatFlag hides every action button.
	 */
	public final PopupWindow showUserPopup(TextView anchor, String userid,
			String username, boolean fromHead, boolean chatFlag) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View userinfoLayout = inflater.inflate(R.layout.yanyi_guest_info, null);
		PopupWindow popup = new PopupWindow(userinfoLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		// Recorded so that PopupMessageHandler can bind the loaded user into this window's content
		// view.
		popupWindow = popup;
		
		btnLayout = (LinearLayout) userinfoLayout.findViewById(R.id.btn_layout);
		sendGiftBtn = (Button) userinfoLayout.findViewById(R.id.sendgift_btn);
		addFriendBtn = (Button) userinfoLayout.findViewById(R.id.addfirend_btn);
		simiChatBtn = (Button) userinfoLayout.findViewById(R.id.simichat_btn);
		friendChatBtn = (Button) userinfoLayout.findViewById(R.id.friendchat_btn);
		// no action buttons for one's own profile
		if ((UserUtil.currentUser != null && UserUtil.currentUser.getUserId().equals(userid)) 
				|| chatFlag) {
			// Matching is by getUserId(), the same value the tasks send to the server as the
			// current user id.
			btnLayout.setVisibility(View.GONE);
		} else {
			btnLayout.setVisibility(View.VISIBLE);
			// A visitor who is not logged in gets code 14 at once; otherwise FriendCheckTask asks
			// the server and posts 13 or 14.
			if (UserUtil.currentUser == null) {
				uiHandler.sendEmptyMessage(14);
			} else {
				new Thread(new FriendCheckTask(this, userid)).start();
			}
		}
		// The next statement makes the photo area a square as wide as the screen; its
		// LinearLayout.LayoutParams assume a LinearLayout parent.
		userinfoLayout.findViewById(R.id.dismiss_text)
				.setOnClickListener(new DismissClickListener(this, popup));
		((FrameLayout) userinfoLayout
				.findViewById(R.id.photo_layout))
				.setLayoutParams(
						new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(activity), CommonUtil
								.getScreenWidth(activity)));
		sendGiftBtn.setOnClickListener(new SendGiftClickListener(this, anchor, userid, username));
		addFriendBtn.setOnClickListener(new AddFriendClickListener(this, anchor, popup, 
				userid, username));
		simiChatBtn.setOnClickListener(new SimiChatClickListener(this, anchor, popup, fromHead, userid, username));
		friendChatBtn.setOnClickListener(new FriendChatClickListener(this, popup, fromHead, userid, username));

		
		// The result arrives on uiHandler as userInfoWhat and is bound by bindUserInfo once the
		// thread finishes.
		new Thread(new LoadUserInfoTask(this, userid)).start();
		return popup;
	}
	
	/**
	 * Links the popup to a parent handler and SSO helper; the gift and chat message codes are
	 * fixed at 20 and 34.
	 */
	public final void setCallback(Handler parent, SsoHandler authInfo) {
		parentHandler = parent;
		giftMsgWhat = 20;
		chatMsgWhat = 34;
		this.authInfo = authInfo;
	}
	
	/**
	 * Fills the popup's views from a loaded User and sets up the photo pager; a null user or
	 * layout leaves the popup as it is.
	 */
	public final void bindUserInfo(View userinfoLayout, User user){
		if (user == null || userinfoLayout == null) {
			return;
		}
		ImageView head_img = (ImageView) userinfoLayout.findViewById(R.id.head_img);
		// The value from getHeadUrl() is the head image URL. Its cache row keyed by getUserId() and
		// type "1" is deleted and then inserted again with the new URL.
		if (!"".equals(user.getHeadUrl())) {
			headUrl = user.getHeadUrl();
			BadianDbHelper bh = BadianDbHelper
					.getInstance(activity);
			bh.deleteImgCache(user.getUserId(), "1");
			bh.insertImgCache(user.getUserId(), "", "",
					user.getNickname(), headUrl, "1");
			imageLoader.displayHeadImage(user.getHeadUrl(), head_img);
			head_img.setOnClickListener(new HeadClickListener(this, user));
		} else {
			// Without a head URL, the placeholder follows the sex value: "1" picks user_head, and
			// any other value, including null, picks user_head1.
			if ("1".equals(user.getSex()))
				head_img.setImageResource(R.drawable.user_head);
			else
				head_img.setImageResource(R.drawable.user_head1);
		}

		TextView name_text = (TextView) userinfoLayout
				.findViewById(R.id.name_text);
		name_text.setText(user.getNickname());
		// The same rule holds for the name's trailing icon: "1" gives sex_nan, and any other value
		// gives sex_nv.
		if ("1".equals(user.getSex())) {
			name_text.setCompoundDrawablesWithIntrinsicBounds(null, null, activity
					.getResources().getDrawable(R.drawable.sex_nan), null);
		} else {
			name_text.setCompoundDrawablesWithIntrinsicBounds(null, null, activity
					.getResources().getDrawable(R.drawable.sex_nv), null);
		}
		TextView xinqing_text = (TextView) userinfoLayout
				.findViewById(R.id.xinqing_text);
		// Signature, address, constellation and interest each hide their view when null or empty.
		if (user.getSignature() == null || "".equals(user.getSignature())) {
			xinqing_text.setVisibility(View.GONE);
		} else {
			xinqing_text.setVisibility(View.VISIBLE);
			xinqing_text.setText(user.getSignature());
		}
		TextView address_text = (TextView) userinfoLayout
				.findViewById(R.id.address_text);
		if (user.getAddress() == null || "".equals(user.getAddress())) {
			address_text.setVisibility(View.GONE);
		} else {
			address_text.setVisibility(View.VISIBLE);
			address_text.setText(user.getAddress());
		}
		TextView age_text = (TextView) userinfoLayout
				.findViewById(R.id.age_text);
		// getBirthday() holds a yyyy-MM-dd date that is turned into an age and shown with 岁, so 25
		// reads "25岁". An empty or unparseable date hides the field.
		int age = 0;
		try {
			if (user.getBirthday() == null || "".equals(user.getBirthday())) {
				age_text.setVisibility(View.GONE);
			} else {
				SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
				age = CommonUtil.getYearsSince(dd.parse(user.getBirthday()));
				age_text.setVisibility(View.VISIBLE);
				age_text.setText(age + "岁");
			}
		} catch (ParseException e) {
			age_text.setVisibility(View.GONE);
		}
		TextView xingzuo_text = (TextView) userinfoLayout
				.findViewById(R.id.xingzuo_text);
		if (user.getConstellation() == null || "".equals(user.getConstellation())) {
			xingzuo_text.setVisibility(View.GONE);
		} else {
			xingzuo_text.setVisibility(View.VISIBLE);
			xingzuo_text.setText(user.getConstellation());
		}
		TextView xingqu_text = (TextView) userinfoLayout
				.findViewById(R.id.xingqu_text);
		if (user.getInterest() == null || "".equals(user.getInterest())) {
			xingqu_text.setVisibility(View.GONE);
		} else {
			xingqu_text.setVisibility(View.VISIBLE);
			xingqu_text.setText(user.getInterest());
		}

		FrameLayout photo_layout = (FrameLayout) userinfoLayout
				.findViewById(R.id.photo_layout);
		ViewPager userImg_pager = (ViewPager) userinfoLayout
				.findViewById(R.id.userImg_pager);
		List<Image> images = user.getPhotos();
		// without photos, fall back to the head image
		if (images == null || images.size() == 0) {
			if (headUrl != null && !"".equals(headUrl)) {
				Image i = new Image();
				i.setUrl(headUrl);
				images.add(i);
			} else {
				photo_layout.setVisibility(View.GONE);
				return;
			}
		}
		TextView imgnum_text = (TextView) userinfoLayout
				.findViewById(R.id.imgnum_text);
		// The count is read from getPhotos() again, so with three photos the counter starts at
		// 1/3.
		int size = user.getPhotos().size();
		if (size > 0) {
			imgnum_text.setText("1/" + size);
		}
		ImageButton changmg_right = (ImageButton) userinfoLayout
				.findViewById(R.id.chageimg_btn);
		ImageButton changmg_left = (ImageButton) userinfoLayout
				.findViewById(R.id.chageimg_btn1);
		userImg_pager.setAdapter(new ImagePagerAdapter(images));
		userImg_pager.setOnPageChangeListener(new PageIndicatorListener(this, imgnum_text, 
				size, changmg_left, changmg_right));
		// Only this case turns the right arrow on here; later changes come from
		// PageIndicatorListener as pages are selected.
		if (user.getPhotos().size() > 1 && userImg_pager.getCurrentItem() != size - 1) {
			changmg_right.setVisibility(View.VISIBLE);
		}
		changmg_right.setOnClickListener(new NextImageClickListener(this, 
				userImg_pager, size));
		changmg_left.setOnClickListener(new PrevImageClickListener(this, 
				userImg_pager));
	}
	
	/**
	 * Creates or updates the temp message row for the logged-in user and targetUserId, holding the
	 * given content and time; nothing happens when no user is logged in.
	 */
	public final void saveChatRecord(String usercontent, String time) {
		if (UserUtil.currentUser == null) {
			return;
		}
		Cursor temp_c = chatDao.queryTempMsg(UserUtil.currentUser.getUserId(),
				targetUserId);
		if (temp_c.getCount() == 0) {
			chatDao.insertMsgTemp(UserUtil.currentUser.getUserId(), chatJid,
					targetUserId, targetUserName, usercontent, "0", time);
		} else {
			chatDao.updateTempMsg(UserUtil.currentUser.getUserId(), chatJid,
					targetUserId, targetUserName, usercontent, "0", time);
		}
		temp_c.close();
	}
	
	/**
	 * Each page is a new ImageView added on instantiate and removed on destroy, so
	 * isViewFromObject compares by identity.
	 */
	final class ImagePagerAdapter extends PagerAdapter {
		
		final UserInfoPopup owner = UserInfoPopup.this;
		List<Image> images;
		
		public ImagePagerAdapter(List<Image> images) {
			this.images = images;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = new ImageView(container.getContext());
			((ImageView) imageLayout).setScaleType(ImageView.ScaleType.CENTER_CROP);

			// An entry with an empty URL gives a blank page that does not respond to taps.
			if (!"".equals(images.get(position).getUrl())) {
				// addOrgSuffix gives the URL to load, and a tap opens the photo viewer at this
				// position.
				String url = CommonUtil.addOrgSuffix(images.get(position)
						.getUrl());
				imageLoader.displayImage(url, (ImageView) imageLayout);
				((ImageView) imageLayout).setOnClickListener(new ImageClickListener(this, 
						position));
			}

			container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
