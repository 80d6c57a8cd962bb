/*
 * Shows the profile of the user whose id arrives in the "queryid" extra, together with a preview
 * of one dyn post. onCreate binds the views, derives pixel sizes from the screen width, hides the
 * preview and starts background threads. showUser fills the header and splits the photos into
 * pager pages of rowSize, with dot indicators. showDyn fills the preview as an image grid, an
 * audio bubble or a video thumbnail. A MediaPlayer exists from onResume to onPause, and playAudio
 * and stopAudio share it with the audioAnim and audioIcon fields. The friend, chat and gift
 * buttons return silently while viewedUser is null and show a login popup when nobody is logged
 * in.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.ImageGridAdapter;
import com.gz.badian.adapter.ImagePagerAdapter;
import com.gz.badian.bean.Dyn;
import com.gz.badian.bean.Image;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.uitl.pop.GiftDialog;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 显示个人信息
 */
public class UserInfoActivity extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * queryUserId is the profile being viewed. myUserId is the logged-in user's id, or the same as
	 * queryUserId when nobody is logged in, and both are passed to LoadRelationTask.
	 */
	private String queryUserId,myUserId;
	private TextView noImgText;
	private LinearLayout pageDotLayout;
	private ViewPager imagePager;
	/**
	 * Fields ending in 1 belong to the profile header that showUser fills. The unsuffixed headImg,
	 * sexImg and nameText below belong to the dyn preview that showDyn fills.
	 */
	private ImageView headImg1;
	private TextView nameText1;
	private ImageView sexImg1;
	private TextView userConstellationText; // 显示星座
	private TextView userAgeText; // 显示年龄
	private TextView userAddressText; // 显示地址
	private TextView userHobbyText; // 显示兴趣
	private TextView userMoodText; // 显示心情
	private LinearLayout dynLayout;
	private TextView noDynText;
	private TextView moreDynText;
	
	private int screenWidth;
	int cellWidth;	//图片宽高
	int imageWidth; //视频宽高
	int imageHeight; 
	/**
	 * Photos per pager page; showUser and groupImages split the photo list at this size.
	 */
	private int rowSize = 4; //每页显示图片数量
	
	ImageView headImg; // 头像图
	ImageView sexImg; // 性别图
	TextView nameText; // 名称
	TextView contentText; // 文字显示
	TextView timeText;// 时间
	TextView dynAddressText;// 地址
	TextView msgText;// 评论
	TextView zanText;//赞
	FrameLayout audioLayout; // 音频视频
	FrameLayout videoLayout;
	FrameLayout imgLayout;
	TextView audioTimeText; // 语音播放时间
	ImageView videoImg; // 视频图片
	ImageView audioImg; // 音频图片
	ImageView audioImg2; // 音频图片
	GridView imgGrid; //图片区域
	LinearLayout btnLayout;
	private ImageLoader imageLoader; // 图片加载器

	/**
	 * onClick's friend, chat and gift cases return early while this is null. saveRecord and the
	 * chat case read its id and nickname.
	 */
	User viewedUser; //查看的用户对象
	/**
	 * Read by the dyn_layout click to open the post. showDyn works on its own parameter and does
	 * not assign this field.
	 */
	Dyn dyn; //显示动态
	
	/**
	 * Each inner list is one pager page. showUser appends to it and nothing in this class clears
	 * it, so a second call adds pages after the existing ones.
	 */
	List<List<Image>> imageGroups = new ArrayList<List<Image>>(); // 图片分组后显示
	/**
	 * Stays null until showPageDots finds at least two pages, so selectPageDot does nothing for a
	 * single page.
	 */
	private ArrayList<ImageView> pageDots; // 页码
	
	
	ImagePagerAdapter imageAdapter; //显示用户照片
	/**
	 * Created in onResume and released and nulled in onPause, so it is non-null only while the
	 * activity is resumed.
	 */
	MediaPlayer player; //语音模块

	LinearLayout addFriendBtn; //添加好友按钮
	private LinearLayout simiChatBtn; //小私聊按钮
	private LinearLayout sendGiftBtn; //赠送礼物按钮
	private TextView bottomText;  //空白显示文字
	/**
	 * The value "1" makes the chat button return the chosen user as a result instead of opening a
	 * chat.
	 */
	private String fromType; //从哪个模块传过来（1邀约八点）
	
	
	/**
	 * Shared by the audio methods. stopAudio stops this animation and resets audioIcon to its last
	 * frame.
	 */
	AnimationDrawable audioAnim;
	ImageView audioIcon;
	
	Handler handler = new UserInfoHandler(this);;
	
	Chat chat;
	ChatManager chatManager;
	XMPPConnection xmppConnection;
	
	/**
	 * The shared instance from getInstance. saveRecord uses it to keep one temp message row per
	 * pair of current and viewed user.
	 */
	BadianDbHelper chatDao; // 记录保存
	SimpleDateFormat dateFormat;
	String chatOwnerName;	//记录的拥有者
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		
		//设置控件
		findViewById(R.id.return_last).setOnClickListener(this);
		moreDynText = (TextView)findViewById(R.id.moredyn_text);
		moreDynText.setOnClickListener(this);
		bottomText  = (TextView)findViewById(R.id.bottom_text);
		
		headImg1 = (ImageView) findViewById(R.id.head_img1);
		nameText1 = (TextView) findViewById(R.id.name_text1);
		sexImg1 = (ImageView) findViewById(R.id.sex_img1);
		userConstellationText = (TextView) findViewById(R.id.xingzuo_text1);
		userAgeText = (TextView) findViewById(R.id.age_text1);
		userAddressText = (TextView) findViewById(R.id.address_text1);
		userHobbyText = (TextView) findViewById(R.id.xingqu_text1);
		userMoodText = (TextView) findViewById(R.id.xinqing_text1);
		noImgText = (TextView) findViewById(R.id.noimg_text);
		pageDotLayout = (LinearLayout) findViewById(R.id.point_layout);
		imagePager = (ViewPager) findViewById(R.id.userImg_pager);
		imageAdapter = new ImagePagerAdapter(this, handler);
		imagePager.setAdapter(imageAdapter);
		imagePager.setOnPageChangeListener(new UserInfoPageChangeListener(this));
		
		dynLayout = (LinearLayout)findViewById(R.id.dyn_layout);
		dynLayout.setOnClickListener(this);
		noDynText = (TextView)findViewById(R.id.nodyn_text);
		
		headImg = (ImageView) findViewById(R.id.head_img);
		sexImg = (ImageView) findViewById(R.id.sex_img);
		videoImg = (ImageView) findViewById(R.id.video_img);
		audioImg = (ImageView) findViewById(R.id.audio_img);
		audioImg2 = (ImageView) findViewById(R.id.audio_img2);

		nameText = (TextView) findViewById(R.id.name_text);
		contentText = (TextView) findViewById(R.id.content_text);
		timeText = (TextView) findViewById(R.id.time_text);
		dynAddressText = (TextView) findViewById(R.id.address_text);
		msgText = (TextView) findViewById(R.id.msg_text);
		zanText = (TextView) findViewById(R.id.zan_text);

		audioTimeText = (TextView) findViewById(R.id.audio_text);
		audioLayout = (FrameLayout) findViewById(R.id.audio_layout);
		videoLayout = (FrameLayout) findViewById(R.id.video_layout);
		imgLayout = (FrameLayout) findViewById(R.id.img_layout);
		imgGrid = (GridView)findViewById(R.id.img_list);

		
		btnLayout = (LinearLayout)findViewById(R.id.btn_layout);		
		addFriendBtn = (LinearLayout)findViewById(R.id.addfirend_btn);
		simiChatBtn = (LinearLayout)findViewById(R.id.simichat_btn);
		sendGiftBtn = (LinearLayout)findViewById(R.id.sendgift_btn);
		addFriendBtn.setOnClickListener(this);
		simiChatBtn.setOnClickListener(this);
		sendGiftBtn.setOnClickListener(this);
		
		chatDao = BadianDbHelper.getInstance(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		screenWidth = CommonUtil.getScreenWidth(this);
		// Sizes are scaled from a 720px-wide layout, and each multiplies before it divides so
		// integer division keeps precision. On a 1080px screen, cellWidth = 255, imageHeight = 330
		// and imageWidth = 330*340/220 = 510.
		cellWidth = screenWidth*170/720;
		imageHeight = screenWidth*220/720;
		imageWidth = imageHeight*340/220;
		// This holds the same small loader that showUser and showDyn call directly through
		// HomeTabActivity; video thumbnails use the medium loader instead.
		imageLoader = HomeTabActivity.smallImageLoader;

		
		
		fromType = getIntent().getStringExtra("fromType"); 
		queryUserId = getIntent().getStringExtra("queryid");
		// When nobody is logged in, the viewed user stands for both sides of the relation. When
		// someone is logged in, the button bar is hidden, and a friend check runs only for another
		// user's profile.
		if (UserUtil.currentUser == null) {
			myUserId = queryUserId; 
		} else {
			myUserId = UserUtil.currentUser.getUserId();
			btnLayout.setVisibility(View.GONE);
			if (!myUserId.equals(queryUserId)) {
				if (UserUtil.currentUser == null) {
					handler.sendEmptyMessage(14);
				} else {
					new Thread(new UserInfoIsFriendTask(this, queryUserId)).start(); //判断是否是好友关系
				}
			}
		}
		// These loads run on plain threads with no ordering between them, so any of them may
		// finish first.
		new Thread(new LoadRelationTask(this, myUserId, queryUserId)).start(); //加载用户关系	         
		
		new Thread(new LoadUserInfoTask2(this, queryUserId)).start();		//加载用户动态信息
		
		// The preview starts hidden behind the no-dyn text; only showDyn with a non-null dyn swaps
		// them.
		dynLayout.setVisibility(View.GONE);
		noDynText.setVisibility(View.VISIBLE);	

	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// stopAudio runs first so the animation stops even if release throws. Any exception is
		// swallowed so the pause always completes.
		try {
			stopAudio(); // 停止音频文件
			if (player != null) {
				player.release();
				player = null;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Recreates the player released in onPause; playAudio calls methods on it without a null
		// check of its own.
		if (player == null) {
			player = new MediaPlayer();
		}
	}
	
	
	/**
	 * 按图片最大显示行列进行分组
	 * 
	 * @param images
	 */
	private void groupImages(List<Image> images) {
		// Closes a page after every rowSize-th image and adds the partly filled last page at the
		// end. With 10 images, i=3 closes [0..3], i=7 closes [4..7], and i=9, the last index, adds
		// [8,9], giving pages of 4, 4 and 2. With 8 images, i=7 closes the second page and no
		// empty page follows. An empty list adds nothing.
		List<Image> rowImages = new ArrayList<Image>();
		for (int i = 0; i < images.size(); i++) {
			rowImages.add(images.get(i));
			if (i == 0 || ((i + 1) % rowSize) != 0) {
				if (i == images.size() - 1) {
					imageGroups.add(rowImages);
				}
			} else {
				imageGroups.add(rowImages);
				rowImages = new ArrayList<Image>();
			}
		}
	}

	/**
	 * 显示页码
	 */
	private void showPageDots() {
		// With fewer than two pages no dots are built, and pageDots keeps whatever an earlier call
		// left, which is null the first time.
		if (imageGroups.size() < 2) // 只有一页不显示页码
			return;
		// 初始化页码控件
		pageDots = new ArrayList<ImageView>();
		// Each dot is a 5dp square with a 5dp left margin. The first starts at full alpha to match
		// page 0 and the rest at half.
		int dotWidth = CommonUtil.dpToPx(this, 5.0f);
		pageDotLayout.removeAllViews();
		for (int i = 0; i < imageGroups.size(); i++) {
			ImageView imgView = new ImageView(this);
			imgView.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.yanyi_mc_point));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			params.leftMargin = dotWidth;
			params.width = dotWidth;
			params.height = dotWidth;
			params.gravity = Gravity.CENTER;
			pageDotLayout.addView(imgView, params);
			if (i == 0) {
				imgView.setAlpha(1.0f);
			} else {
				imgView.setAlpha(0.5f);
			}
			pageDots.add(imgView);
		}
	}


	/**
	 * Runs UserInfoAddFriendTask on a new thread and returns before it starts.
	 */
	public final void loadUserInfo() {
		new Thread(new UserInfoAddFriendTask(this)).start();
	}
	

	
	/**
	 * 选中页码
	 * 
	 * @param index
	 *            当期点击选中的位置
	 */
	public final void selectPageDot(int index) {
		// Highlights only the dot at index; an index outside the range dims every dot.
		if (pageDots != null) {
			for (int i = 0; i < pageDots.size(); i++) {
				if (index == i) {
					pageDots.get(i).setAlpha(1.0f);
				} else {
					pageDots.get(i).setAlpha(0.5f);
				}
			}
		}
	}

	
	/**
	 * 显示动态
	 */
	public final void showDyn(Dyn dyn) {
		// A null dyn only makes the more-dyn text unclickable and leaves the preview hidden as
		// onCreate set it.
		if (dyn == null) {
			moreDynText.setClickable(false);
		} else {
			moreDynText.setClickable(true);
			dynLayout.setVisibility(View.VISIBLE);
			noDynText.setVisibility(View.GONE);
			
			User user = dyn.getUser();
			nameText.setText(user.getNickname());
			if ("1".equals(user.getSex())) {
				sexImg.setImageResource(R.drawable.sex_nan);
			} else {
				sexImg.setImageResource(R.drawable.sex_nv);
			}
			// getHeadUrl() is used as the head image source. When it is empty, a default head is
			// chosen by sex.
			if (user.getHeadUrl() == null || "".equals(user.getHeadUrl())) {
				if ("0".equals(user.getSex())) {
					headImg.setImageResource(R.drawable.user_head1);
				} else {
					headImg.setImageResource(R.drawable.user_head);
				}
			} else {
				HomeTabActivity.smallImageLoader.displayImage(user.getHeadUrl(), headImg);
			}

			if (dyn.getContent() != null && !"".equals(dyn.getContent())) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(dyn.getContent());
			} else {
				contentText.setVisibility(View.GONE);
			}

			timeText.setText(dyn.getTime());
			dynAddressText.setText(dyn.getSource());
			if("1".equals(dyn.getJoined())) {
				dynAddressText.setTextColor(Color.parseColor("#6A98E4"));
			} else {
				dynAddressText.setTextColor(Color.parseColor("#546176"));
			}
			msgText.setText(dyn.getCommentCount());
			zanText.setText(dyn.getZanCount());
			// A zanType of "0" shows the plain dyn_zan icon; any other value shows the pressed
			// one.
			if("0".equals(dyn.getZanType())) {
				zanText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dyn_zan),null,null,null);
			} else {
				zanText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dyn_zan_press),null,null,null);
			}			

			if ("0".equals(dyn.getMediaType())) { // 图片展示
				imgLayout.setVisibility(View.VISIBLE);
				audioLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
				
				List<Image> images = dyn.getImages();
				ImageGridAdapter gridAdapter = new ImageGridAdapter(this, cellWidth,cellWidth);
				// 一行显示3个条目
				int gap = CommonUtil.dpToPx(this, 3.0f);
				int gridItemSpace = cellWidth;
				int gridHeight;
				int count = images.size();
				if (count <= 3) {
					gridHeight = gridItemSpace;
				} else if (count <= 6) {
					gridHeight = gridItemSpace * 2 + gap;
				} else {
					gridHeight = gridItemSpace * 3 + gap * 2;
				}

				// A single image gets one 155dp square cell, with its own adapter sized to match
				// instead of the cellWidth one.
				if (count == 1) {	//如果只显示一张照片就单独显示								
					int showImgWidth = CommonUtil.dpToPx(this, 155.0f);
					FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(showImgWidth, showImgWidth);							
					imgGrid.setLayoutParams(gridParams);
					imgGrid.setNumColumns(1);
					
					ImageGridAdapter gridAdapter1 = new ImageGridAdapter(this, showImgWidth,showImgWidth);
					imgGrid.setAdapter(gridAdapter1);
					gridAdapter1.setImages(images);
				} else if (count == 4) {					
					// Four images use two columns, 255*2+9 = 519px wide with the two-row height,
					// so they form a 2x2 block.
					imgGrid.setNumColumns(2);				
					FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(gridItemSpace * 2 + gap, gridHeight);								
					imgGrid.setLayoutParams(gridParams);
					imgGrid.setAdapter(gridAdapter);
					gridAdapter.setImages(images);
				} else {
					// Two, three and five or more images use three columns; the height stops
					// growing after three rows.
					imgGrid.setNumColumns(3);					

					FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(gridItemSpace * 3 + gap * 2, gridHeight);							
					imgGrid.setLayoutParams(gridParams);
					imgGrid.setAdapter(gridAdapter);
					gridAdapter.setImages(images);
				}
				// The listener receives the same list the adapter shows.
				imgGrid.setOnItemClickListener(new UserInfoItemClickListener(this, images));

			} else if ("1".equals(dyn.getMediaType())) { // 音频展示
				imgLayout.setVisibility(View.GONE);
				audioLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);
				// getSoundLength() is read as a duration in seconds. Text that does not parse leaves 0,
				// which gets the shortest bubble.
				int count = 0;
				try {
					count = Integer.parseInt(dyn.getSoundLength());
				} catch (Exception e) {
				}
				// Bubble width steps with the duration: 0 to 3 s gets 82dp, 4 to 9 s gets 122dp,
				// and 10 s or more gets 162dp. A length of 7 gives a 122dp bubble labelled 7''.
				if (count <= 3) {
					audioImg.setLayoutParams(new FrameLayout.LayoutParams(
							CommonUtil.dpToPx(this, 82.0f), FrameLayout.LayoutParams.WRAP_CONTENT));
				} else if (count <= 9) {
					audioImg.setLayoutParams(new FrameLayout.LayoutParams(
							CommonUtil.dpToPx(this, 122.0f), FrameLayout.LayoutParams.WRAP_CONTENT));
				} else {
					audioImg.setLayoutParams(new FrameLayout.LayoutParams(
							CommonUtil.dpToPx(this, 162.0f), FrameLayout.LayoutParams.WRAP_CONTENT));
				}
				audioTimeText.setText(count + "''");
				// The click listener receives audioImg2 and the sound URL through this map, under
				// the keys "imageview" and "audiourl".
				Map<String, Object> paramsVo = new HashMap<String, Object>();
				paramsVo.put("imageview", audioImg2);
				paramsVo.put("audiourl", dyn.getSoundUrl());

				audioImg.setOnClickListener(new UserInfoSendClickListener(this, paramsVo));

			} else if ("2".equals(dyn.getMediaType())) { // 视频展示	
				imgLayout.setVisibility(View.GONE);
				audioLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				
				// The preview is sized and loaded only when getVideoImageUrl() is non-empty. The click
				// listener is attached either way.
				if (dyn.getVideoImageUrl() != null && !"".equals(dyn.getVideoImageUrl())) {

					FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
							imageWidth, imageHeight);
					videoImg.setLayoutParams(videoParams);
					HomeTabActivity.mediumImageLoader.loadImage(dyn.getVideoImageUrl(), videoImg);
				}
				videoImg.setOnClickListener(new UserInfoDynClickListener(this, dyn));
						
			} else {
				// Any other media type hides all three media areas, leaving only the text, time
				// and counts.
				imgLayout.setVisibility(View.GONE);
				audioLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示单个用户信息
	 * @param user
	 */
	public final void showUser(User user) {
		if (user != null) {
			// The head image is clickable only when a non-empty getHeadUrl() value is shown.
			if (!"".equals(user.getHeadUrl())) {
				HomeTabActivity.smallImageLoader.displayImage(user.getHeadUrl(), headImg1);
				headImg1.setOnClickListener(new UserInfoPopupClickListener(this, user));
			} else {
				// With an empty head URL the default head depends on sex "0"; any other value,
				// including null, gets user_head.
				if ("0".equals(user.getSex())) {
					headImg1.setImageResource(R.drawable.user_head1);
				} else {
					headImg1.setImageResource(R.drawable.user_head);
				}
			}
		
			if ("0".equals(user.getSex())) {
				sexImg1.setImageResource(R.drawable.sex_nv);
			} else {
				sexImg1.setImageResource(R.drawable.sex_nan);
			}
			nameText1.setText(user.getNickname());
			if (user.getAddress() != null && !"".equals(user.getAddress())) {
				userAddressText.setVisibility(View.VISIBLE);
				userAddressText.setText(user.getAddress());
			} else {
				userAddressText.setVisibility(View.GONE);
			}
			
			// getBirthday() is parsed as a yyyy-MM-dd date to work out the age. Text that does not
			// parse hides the age.
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(user.getBirthday());
				int age = CommonUtil.getYearsSince(date);
				userAgeText.setText(age+"岁");
				userAgeText.setVisibility(View.VISIBLE);
			} catch (ParseException e) {
				userAgeText.setVisibility(View.GONE);
			}
			
			if (user.getConstellation() != null && !"".equals(user.getConstellation())) {
				userConstellationText.setVisibility(View.VISIBLE);
				userConstellationText.setText(user.getConstellation());					
			} else {
				userConstellationText.setVisibility(View.GONE);
			}
			
			if (user.getInterest() != null && !"".equals(user.getInterest())) {
				userHobbyText.setVisibility(View.VISIBLE);
				userHobbyText.setText(user.getInterest());
			} else {
				userHobbyText.setVisibility(View.GONE);
			}
			
			// The signature is set even when it is empty, whereas the fields above are hidden when
			// empty.
			userMoodText.setText(user.getSignature());
					
			List<Image> imagesList = user.getPhotos();
			if (imagesList != null && imagesList.size() > 0) {
				noImgText.setVisibility(View.GONE);
				// Up to rowSize photos go in as one page holding the same list object; a longer
				// list is split by groupImages.
				if (imagesList.size() <= rowSize) {
				  imageGroups.add(imagesList);

				} else {
				  // 对用户照片进行分组显示
				  groupImages(imagesList);
				}
				// 展示分页显示的图标
				showPageDots();
				// The adapter gets both the flat list and the page grouping before
				// notifyDataSetChanged redraws the pager.
				imageAdapter.setImages(imagesList);
				imageAdapter.setPages(imageGroups);
				imageAdapter.notifyDataSetChanged();
			}
		}
	}
	


	public final void playAudio(String path) {
		try {
			// reset() returns the player to its idle state, which setDataSource requires.
			// prepareAsync returns at once; playback continues through the prepared listener. Any
			// failure, including a null player, stops the play animation.
			if (player.isPlaying()) {
				player.stop();
			}
			player.reset(); // 进入初始状态
			player.setDataSource(path); // 要播放的Url
			player.prepareAsync();
			player.setOnPreparedListener(new AudioPreparedListener(this));					
			player.setOnCompletionListener(new AudioCompletionListener(this));		
		} catch (Exception e) {
			stopAudio();
		}
	}


	/**
	 * Upserts one temp message row keyed by the current user and viewedUser. With no row it
	 * inserts, otherwise it updates; both branches pass the "0" flag, chatOwnerName and the given
	 * content and time. It does nothing when logged out, needs viewedUser to be non-null, and
	 * closes the cursor after either branch.
	 */
	public final void saveRecord(String content, String time) {		
		if (UserUtil.currentUser != null) {
		  Cursor tempCursor = chatDao.queryTempMsg(
				  UserUtil.currentUser.getUserId(), viewedUser.getUserId()); // 查看临时表是否有记录
		  if (tempCursor.getCount() == 0) {
			chatDao.insertMsgTemp(UserUtil.currentUser.getUserId(), chatOwnerName,
					viewedUser.getUserId(), viewedUser.getNickname(), 
					content, "0", time); // 保存							
		  } else {
			chatDao.updateTempMsg(UserUtil.currentUser.getUserId(), chatOwnerName,
					viewedUser.getUserId(), viewedUser.getNickname(), 
					content, "0", time); // 更新
		  }
		  tempCursor.close();
		}
	}
	
	/**
	 * 停止当前动画效果
	 */
	public final void stopAudio() {
		// Can be called when nothing is playing, since each step checks for null first.
		if (audioAnim != null && audioAnim.isRunning()) { // 停止动画
			audioAnim.stop();
		}
		if (audioIcon != null) { // 设置默认图片为最后一帧
			audioIcon.setImageResource(R.drawable.dyn_audio_3);
		}

	}
	
 	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.return_last: //返回上一页面
			onBackPressed();
			break;
		case R.id.moredyn_text:	//查看更多动态
			Intent intent = new Intent(this, UserInfoDynActivity.class);
			intent.putExtra("queryid", queryUserId);
			startActivity(intent);
			break;
		case R.id.dyn_layout:	//显示动态
			// Uses the dyn field, so a tap does nothing until that field is set.
			if (dyn != null) {
				Intent intent3 = new Intent(this,DynMsgActivity.class);
				intent3.putExtra("id", dyn.getId());
				intent3.putExtra("buserid", dyn.getUser().getUserId());
				intent3.putExtra("busername", dyn.getUser().getNickname());
			    startActivity(intent3);
			}
			break;
		case R.id.addfirend_btn:	//发送好友请求
			if (viewedUser == null) { return;}
			if (UserUtil.currentUser == null) {
				new LoginPopup(this,bottomText).showAlertDialog();
				return;
			}
		
			// The request targets queryUserId on its own thread. The login check above has already
			// returned when nobody is logged in.
			final String userid = queryUserId;
			if (UserUtil.currentUser != null) {
			    new Thread(new AddFriendTask(this,userid)).start();		            
			}
			break;
		case R.id.simichat_btn:	//跳转到小私聊窗口
			if (viewedUser == null) { return;}
			if (UserUtil.currentUser == null) {
				new LoginPopup(this,bottomText).showAlertDialog();
				return;
			}
		
			// For the "1" caller, the chosen user's id, name and head URL go back with result code
			// 9 and this page closes; the intent's target class is not started.
			if ("1".equals(fromType)) {	// 来自邀约八点，返回结果
				Intent intent2 =new Intent(this,YanYiBaDian1Activity.class);  
				intent2.putExtra("id", viewedUser.getUserId());
				intent2.putExtra("name",viewedUser.getNickname()); 
				intent2.putExtra("url",viewedUser.getHeadUrl()); 
				setResult(9,intent2);
				finish();
			} else {
				// Reuses the intent variable declared in the moredyn_text case, which Java scopes
				// to the whole switch.
				intent = new Intent(this,MsgMoreActivity.class);
				intent.putExtra("fromid", viewedUser.getUserId());
				intent.putExtra("fromname", viewedUser.getNickname());
				// fromall takes the form userId@serverAddress/nickname.
				intent.putExtra("fromall", viewedUser.getUserId()+"@"+Constant.serverAddress+"/"+viewedUser.getNickname());
				intent.putExtra("headurl", viewedUser.getHeadUrl());
				intent.putExtra("from", "yanyi");
				startActivity(intent);
			}
			break;
		case R.id.sendgift_btn:	//赠送礼物
			if (viewedUser == null) { return;}
			if (UserUtil.currentUser == null) {
				new LoginPopup(this,bottomText).showAlertDialog();
				return;
			}
	
			// The dialog receives queryUserId and the viewed user's nickname, held in a local
			// named headImg that shadows the field. It is shown at the bottom, anchored on
			// bottomText.
			String headImg = viewedUser.getNickname();;
			GiftDialog giftDialog = new GiftDialog(this,queryUserId, headImg, null,0,0,
					null,bottomText,true); 
			giftDialog.showGiftWindow("3,4").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
		
	}
	

	
	
}
