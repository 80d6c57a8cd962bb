/*
 * Runs a live room screen: it plays the room's video stream with WMPlayer on a 4:3 surface and
 * joins the room's XMPP multi-user chat, with chat, guest-list, gift and like panels beside it.
 * onCreate builds the views, popups and broadcast receivers and starts background fetches for room
 * info and gifts. onResume loads the stream and may trigger an XMPP reconnect. Worker threads and
 * the room's packet listener report back by posting numbered messages to mainHandler, and the
 * player is handed playerHandler. joinChatRoom, collectOccupants and the participant listener
 * share the userIds list that loadGuests sends to the server. finish leaves the room, stops the
 * player and drops pending handler messages, and onDestroy unregisters the receivers.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.adapter.AllChatAdapter;
import com.gz.badian.adapter.BarImageAdapter;
import com.gz.badian.adapter.CoinPriceAdapter;
import com.gz.badian.adapter.GuestAdapter;
import com.gz.badian.adapter.LiWuNumAdapter;
import com.gz.badian.adapter.LiWuPagerAdapter;
import com.gz.badian.adapter.MultiMsgAdapter;
import com.gz.badian.bean.Image;
import com.gz.badian.bean.LiWu;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.chat.ChatParticipantStatusListener;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;
import com.gz.badian.img.CacheDirUtil;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.task.GuestListLoadTask;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.uitl.pop.UserInfoPopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.stat.StatService;
import com.velnonia.apps.wmplayer.sdk.player.WMPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;

public class YanYiBarActivity2 extends FragmentActivity implements XListView.IXListViewListener {
	int pageNum = 0;
	String roomId;
	String roomJid;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat timeFormat;
	List<Msg> messages;
	MultiMsgAdapter messageAdapter;
	private List<User> guests;
	private GuestAdapter guestAdapter;

	private GridView messageGrid;
	private XListView guestList;
	int initialPage;
	EditText inputEdit;
	/**
	 * Current guest-list page: loadGuests resets it to 1 on refresh and adds 1 on load-more.
	 */
	private int pageNo = 0;
	XMPPConnection xmppConnection;
	int maxPage;
	ProgressBar progressAll;
	InputMethodManager inputManager;
	SurfaceView videoSurface;
	WMPlayer player;
	View facePanel;
	private ImageButton faceButton;
	private TextView focusText;
	TextView bottomAnchor;
	ImageView loadingImage;
	RadioButton taTab;
	Animation marqueeAnim;
	TextView marqueeText;
	private Animation topInAnim;
	private Animation bottomInAnim;
	private Animation topOutAnim;
	private Animation bottomOutAnim;
	private LinearLayout returnLayout;
	TextView allChatButton;
	TextView zhangshengCount;
	private FrameLayout barInfoLayout;
	/**
	 * Starts true in onCreate; the tap listeners pass it to setControlsVisible, so each tap flips
	 * the overlay between shown and hidden.
	 */
	boolean controlsHidden;
	private ProgressBar guestProgress;

	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;

	/**
	 * Kept so the same listener instance can be removed from the old room before leaving or
	 * rejoining.
	 */
	GroupMessageListener messageListener;

	private LinearLayout pointLayout;
	/**
	 * One page dot per gift page, rebuilt by setGifts; null until setGifts first runs.
	 */
	private ArrayList<ImageView> giftIcons;

	/**
	 * Receives the numbered messages posted by worker threads, timers and the chat listener; the
	 * what codes used in this class are its contract.
	 */
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new YanYiMessageHandler(this);
	/**
	 * Passed to the player in startPlayer; handlePlayerEvent also queues what 3 and 1000 on it.
	 */
	Handler playerHandler = new SecondaryMessageHandler(this);
	LinearLayout typeTwoLayout;
	RelativeLayout fasongLayout;
	private a_2 weiboAuth;
	private SsoHandler weiboSsoHandler;
	MultiUserChat chatRoom;
	/**
	 * The same list object is given to AllChatAdapter each time the all-chat popup opens, so any
	 * entries added to it later appear on the next open.
	 */
	List<User> allChatUsers;
	/**
	 * Numeric user ids of room occupants, kept without duplicates by addUnique; loadGuests sends
	 * them comma-joined as "userids".
	 */
	List<String> userIds;
	int screenWidth;

	BarImageAdapter videoListAdapter;
	TextView coinNumText;
	TextView giftNumEdit;
	Button addCoinButton;
	User currentUser;
	TextView giftTotalText;

	PopupWindow videoInfoPopup;
	PopupWindow allChatPopup;
	PopupWindow sharePopup;
	PopupWindow giftPopup;
	PopupWindow numberPopup;
	CoinPriceAdapter coinAdapter;
	Button sendGiftButton;

	LiWu selectedGift;
	ImageLoader imageLoader;
	/**
	 * Pages of at most four gifts each; every page is a subList view of the list passed to
	 * setGifts.
	 */
	List<List<LiWu>> giftPages = new ArrayList<List<LiWu>>();

	String address = "";
	ImageView barInfoImage;
	LiWuPagerAdapter giftPagerAdapter;
	TextView liveStateText;
	TextView barNameText;
	ImageView barHeadImage;
	TextView wifiText;
	TextView zhangshengText;
	GuestListLoadTask guestLoadTask;
	TextView marqueeText3;
	/**
	 * True sends the bare text; false makes fasong attach a chatName extension carrying chatName.
	 */
	boolean plainSend = true;
	String chatName;
	String videoUrl2;
	String barName;
	String barCategory;
	String barImageUrl;
	String liveStatus;
	String barOwnerId;
	String userName;
	String currentUrl;
	List<Image> images;
	String zanNum;
	ImageView loadingImage2;
	XListView allChatList;
	AllChatAdapter allChatAdapter;
	String extraInfo;
	int pendingCount;
	boolean autoRefresh = true;

	// Resizes the video surface to the screen width, keeping the video's aspect ratio
	static void resizeSurface(YanYiBarActivity2 activity) {
		// The surface buffer is fixed to the video's pixel size, while the view itself is scaled
		// through its layout params below.
		activity.player.mSurfaceHolder.setFixedSize(activity.player.mVideoWidth,
				activity.player.mVideoHeight);
		ViewGroup.LayoutParams layoutParams = activity.player.mSurface
				.getLayoutParams();
		layoutParams.width = activity.screenWidth;
		// Adding 0.0 makes the division floating point before the cast; for a 1080 px screen and
		// 640x480 video, 1080 * 480 / 640 gives a height of 810.
		layoutParams.height = (int) ((layoutParams.width
				* activity.player.mVideoHeight + 0.0) / activity.player.mVideoWidth);
		activity.player.mSurface.setLayoutParams(layoutParams);
		activity.player.mSurface.invalidate();
	}

	static void hideProgress(YanYiBarActivity2 activity) {
		activity.progressAll.setVisibility(View.GONE);
	}

	/**
	 * Builds the comma list for the "userids" parameter: ["12", "34"] becomes "12,34" and an empty
	 * list gives "".
	 */
	private static String joinIds(List<String> userIds2) {
		String idStr = "";
		for (String id : userIds2) {
			idStr += id + ",";
		}
		// Drops the trailing comma that the loop leaves after the last id; skipped for an empty
		// list so substring never gets -1.
		if (!"".equals(idStr)) {
			idStr = idStr.substring(0, idStr.length() - 1);
		}
		return idStr;
	}

	// Returns the namespace of the first extension with the given element name
	static String findExtensionNamespace(Message message, String elementName) {
		for (PacketExtension extension : message.getExtensions()) {
			if (elementName.equals(extension.getElementName())) {
				return extension.getNamespace();
			}
		}
		// Callers treat null as "extension absent" and use the namespace text as the extension's
		// payload.
		return null;
	}

	static void handlePlayerEvent(YanYiBarActivity2 activity,
			android.os.Message message) {
		// Reads the int under the "event" key; any other value falls to default and is ignored.
		switch (message.getData().getInt("event")) {
		case 260:
			// Clears the loading image, spinner and Wi-Fi tip, cancels the pending what 202 that
			// onResume or updateNetworkTip scheduled, and shows the overlay, which schedules what
			// 200.
			activity.loadingImage.setVisibility(View.GONE);
			activity.progressAll.setVisibility(View.GONE);
			activity.wifiText.setVisibility(View.GONE);
			activity.mainHandler.removeMessages(202);
			activity.setControlsVisible(true);
			break;
		case 267:
			// Only while the spinner is still showing, a queued what 3 is replaced by an immediate
			// one so at most one is pending.
			if (activity.progressAll.getVisibility() == View.VISIBLE) {
				activity.playerHandler.removeMessages(3);
				activity.playerHandler.sendEmptyMessage(3);
			}
			// Queues what 1000 on playerHandler 5000 ms later; a later event of the third case
			// cancels it if it arrives first.
			activity.playerHandler.sendEmptyMessageDelayed(1000, 5000L);
			break;
		case 268:
			activity.playerHandler.removeMessages(1000);
			break;
		default:
			break;
		}
	}

	static void loginXmpp(YanYiBarActivity2 activity, String user,
			String password, String resource) {
		try {
			// Login and the presence packet run on the calling thread; success is reported to
			// mainHandler as what 3.
			activity.xmppConnection.login(user, password, resource);
			Presence presence = new Presence(Presence.Type.available);
			activity.xmppConnection.sendPacket(presence);
			activity.mainHandler.sendEmptyMessage(3);
		} catch (Exception e) {
			// Any failure, whether in login or in sending presence, releases the shared connection
			// and starts a fresh connect thread.
			XmppConnection.release();
			activity.reconnect();
		}
	}

	public static void addUnique(String newUser, List<String> userIds2) {
		try {
			// Keeps the list free of duplicates; a null list throws inside the try and the call
			// quietly does nothing.
			if (!userIds2.contains(newUser)) {
				userIds2.add(newUser);
			}
		} catch (Exception e) {

		}
	}

	public static void removeUnique(String userJid, List<String> userIds2) {
		try {
			// List.remove(Object) drops only the first equal entry, which is enough because
			// addUnique never stores duplicates; failures are ignored.
			userIds2.remove(userJid);
		} catch (Exception e) {

		}
	}

	/**
	 * Seeds userIds with the ids of those already in the room; joinChatRoom calls it right after
	 * joining.
	 */
	final void collectOccupants() {
		try {
			Iterator<String> occIt = chatRoom.getOccupants();
			while (occIt.hasNext()) {
				String next = occIt.next();
				String occupantName = next.substring(next.indexOf("/") + 1)
						.split("@")[0];
				try {
					// Only ids that parse as int are kept; other nicks throw and are skipped
					// without stopping the loop.
					Integer.parseInt(occupantName);
					addUnique(occupantName, userIds);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	final void reconnect() {
		// Each call starts a new connect thread; nothing here stops two from running at once.
		new Thread(new XmppConnectRunnable(this)).start();
	}

	/**
	 * Builds a new player on every call; the surface and handler are set before the URL is set and
	 * playback starts.
	 */
	static void startPlayer(YanYiBarActivity2 activity, String url) {
		activity.player = new WMPlayer();
		activity.player.setSurface(activity.videoSurface);
		activity.player.init(activity, activity.playerHandler);
		activity.player.setUrl(url);
		activity.player.startPlay();
	}

	/**
	 * Posts the device MAC address and Build.MODEL to the visitor URL on a background thread.
	 */
	static void reportDevice(YanYiBarActivity2 activity) {
		String url = Constant.visitorUrl;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mac", CommonUtil.getMacAddress(activity));
		map.put("phonetype", Build.MODEL);
		new Thread(new LoginRunnable(activity, url, map)).start();
	}

	static void joinChatRoom(YanYiBarActivity2 activity) {
		try {
			String nickname;
			// The nickname here must match the layout that collectOccupants and the message
			// listener parse. A logged-in user contributes "userId@server/nickname". A guest
			// contributes "userId@server/nickName".
			if (UserUtil.currentUser != null) {
				nickname = UserUtil.currentUser.getUserId() + "@"
						+ Constant.serverAddress + "/"
						+ UserUtil.currentUser.getNickname();
			} else {
				nickname = XmppService.userId + "@" + Constant.serverAddress + "/"
						+ XmppService.nickName;
			}
			// Rejoins only when there is no room yet, it is no longer joined, or the nickname
			// changed, for example after a guest logs in.
			if (activity.chatRoom == null || !activity.chatRoom.isJoined()
					|| !nickname.equals(activity.chatRoom.getNickname())) {
				System.err.println("yyyyyyyyyyyyyyyyyyyyyy_intoChatRoom");
				// The old listener is removed and the old room left first, so no stale listener
				// keeps posting; errors here are ignored so a new join still happens.
				if (activity.chatRoom != null) {
					try {
						if (activity.messageListener != null) {
							activity.chatRoom
									.removeMessageListener(activity.messageListener);
						}
						activity.chatRoom.leave();
					} catch (Exception e) {
					}
				}
				activity.chatRoom = new MultiUserChat(activity.xmppConnection,
						activity.roomJid);
				// Both branches join with the same nickname; only a logged-in user's own id is
				// added to userIds up front.
				if (UserUtil.currentUser != null) {
					activity.chatRoom.join(nickname);
					addUnique(UserUtil.currentUser.getUserId(),
							activity.userIds);
				} else {
					activity.chatRoom.join(nickname);
				}
				// The listener is attached after join, and what 4 is posted once it is in place.
				activity.messageListener = activity.new GroupMessageListener();
				activity.chatRoom.addMessageListener(activity.messageListener);
				activity.mainHandler.sendMessage(activity.mainHandler
						.obtainMessage(4));
				activity.chatRoom
						.addParticipantStatusListener(new ChatParticipantStatusListener(
								activity.mainHandler));
				activity.collectOccupants();
			}
		} catch (Exception e) {
			// Any join failure is only printed; chatRoom may then be a room that is not joined,
			// and the isJoined check lets the next call try again.
			System.err.println("yyyyyyyyyyyyyyyyyyyyyy_intoChatRoom" + e);
		}
	}

	/**
	 * onCreate passes true when a user is logged in, giftList passes false; the flag is handed to
	 * CoinInfoFetcher on a new thread.
	 */
	public final void loadGiftsAsync(boolean myRoom) {
		new Thread(new CoinInfoFetcher(this, myRoom)).start();
	}

	private static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Returns the Wi-Fi NetworkInfo's isAvailable(); a null context or no Wi-Fi network
			// info gives false.
			if (wifiNetworkInfo != null) {
				return wifiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Animates the top bar and bar-info panel in or out together and records the state in
	 * controlsHidden.
	 */
	public final void setControlsVisible(boolean visible) {

		if (visible) {
			controlsHidden = false;
			returnLayout.startAnimation(topInAnim);
			returnLayout.setVisibility(View.VISIBLE);
			barInfoLayout.startAnimation(bottomInAnim);
			barInfoLayout.setVisibility(View.VISIBLE);
			// Each show queues what 200 five seconds later; hiding cancels it, and inputEdit's
			// focus listener also cancels it while typing.
			mainHandler.sendEmptyMessageDelayed(200, 5000);
		} else {
			controlsHidden = true;
			mainHandler.removeMessages(200);
			returnLayout.startAnimation(topOutAnim);
			returnLayout.setVisibility(View.GONE);
			barInfoLayout.startAnimation(bottomOutAnim);
			barInfoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanyi_bar);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		controlsHidden = true;
		// Clears the frozen flag so the first onResume loads the stream.
		UserUtil.frozen = false;
		timeFormat = new SimpleDateFormat("HH:mm");
		currentUser = UserUtil.getCurrentUser();
		screenWidth = CommonUtil.getScreenWidth(this);
		// Image cells are sized from a sixth of the screen width, e.g. 180 px on a 1080 px screen.
		imageLoader = new ImageLoader(this, screenWidth / 6);
		imageLoader.setCacheDir(CacheDirUtil.getCacheDir(this, "cache"));
		imageLoader.setLoadingImage(R.drawable.loading_def);

		allChatUsers = new ArrayList<User>();
		roomId = getIntent().getStringExtra("id");

		initialPage = 1;
		userIds = new ArrayList<String>();

		focusText = (TextView) findViewById(R.id.focus_text);
		// Focus is parked on focusText so inputEdit does not hold it at start; hideInput does the
		// same later.
		focusText.requestFocus();
		bottomAnchor = (TextView) findViewById(R.id.bottom_text);
		typeTwoLayout = (LinearLayout) findViewById(R.id.type2_layout);
		fasongLayout = (RelativeLayout) findViewById(R.id.fasong_layout);
		RelativeLayout videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		// The video area is 4:3 at full width: 1080 px wide gives 810 px high, matching the height
		// subtracted for the gift popup.
		videoLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				3 * screenWidth / 4));
		zhangshengText = (TextView) findViewById(R.id.bar_zhangsheng_text);
		topInAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_in);
		topOutAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_out);
		bottomInAnim = AnimationUtils.loadAnimation(this,
				R.anim.yanyi_bottom_in);
		bottomOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.yanyi_bottom_out);
		returnLayout = (LinearLayout) findViewById(R.id.return_layout);
		barInfoLayout = (FrameLayout) findViewById(R.id.barinfo_layout);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		facePanel = findViewById(R.id.ll_facechoose);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		videoLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (facePanel.getVisibility() == View.VISIBLE) {
					hideInput();
				}
				// Unlike the surface's listener, a tap here with the face panel open also hides
				// the keyboard.
				setControlsVisible(controlsHidden);
			}
		});
		findViewById(R.id.return_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitActivity();
					}
				});
		faceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (facePanel.getVisibility() == View.VISIBLE) {
					facePanel.setVisibility(View.GONE);
				} else {
					facePanel.setVisibility(View.VISIBLE);
				}
			}
		});
		inputEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (facePanel.getVisibility() == View.VISIBLE) {
					facePanel.setVisibility(View.GONE);
				}
			}
		});
		inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Typing keeps the overlay up by cancelling what 200; losing focus requeues it
					// for 5000 ms later.
					mainHandler.removeMessages(200);
				} else {
					mainHandler.sendEmptyMessageDelayed(200, 5000);
				}
			}
		});

		marqueeText = (TextView) findViewById(R.id.paoma_text);
		marqueeText3 = (TextView) findViewById(R.id.paoma_text3);
		marqueeAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_paoma);
		// The marquee animation's end is handled by AnimationEndListener4.
		marqueeAnim.setAnimationListener(new AnimationEndListener4(this));

		progressAll = (ProgressBar) findViewById(R.id.progress_all);
		loadingImage = (ImageView) findViewById(R.id.loading_img);
		loadingImage2 = (ImageView) findViewById(R.id.loading_img2);
		videoSurface = (SurfaceView) findViewById(R.id.surfaceView);
		videoSurface.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (facePanel.getVisibility() == View.VISIBLE) {
					facePanel.setVisibility(View.GONE);
				}
				setControlsVisible(controlsHidden);
			}
		});
		barHeadImage = (ImageView) findViewById(R.id.barhead_img);
		barNameText = (TextView) findViewById(R.id.barname_text);
		liveStateText = (TextView) findViewById(R.id.barshowstate_text);
		taTab = (RadioButton) findViewById(R.id.tab_bar_ta);
		allChatButton = (TextView) findViewById(R.id.allchat_text);
		zhangshengCount = (TextView) findViewById(R.id.zhangsheng_text);
		wifiText = (TextView) findViewById(R.id.wifi_text);
		guestProgress = (ProgressBar) findViewById(R.id.progress_guest);

		messageGrid = (GridView) findViewById(R.id.msgList1);
		messages = new ArrayList<Msg>();
		messageAdapter = new MultiMsgAdapter(this, bottomAnchor, mainHandler, weiboSsoHandler);
		messageGrid.setAdapter(messageAdapter);

		guests = new ArrayList<User>();
		guestList = (XListView) findViewById(R.id.guestList);
		guestList.setXListViewListener(this);
		guestAdapter = new GuestAdapter(this);
		guestList.g();
		guestList.setAdapter(guestAdapter);
		// Both pull gestures are off, yet the activity stays the list's listener so onRefresh and
		// onLoadMore still route to loadGuests.
		guestList.setPullLoadEnable(false);
		guestList.setPullRefreshEnable(false);
		try {
			String url = roomId;
			// Room info loads on its own thread; gifts are fetched up front only when someone is
			// logged in.
			new Thread(new RoomInfoFetcher(this, url)).start();
			if (UserUtil.currentUser != null) {
				loadGiftsAsync(true);
			}
		} catch (Exception e) {
		}
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction("com.gz.badian.netchage");
		// The action string must match exactly the one the broadcaster uses; all three receivers
		// are unregistered in onDestroy.
		registerReceiver(networkReceiver, netFilter);
		IntentFilter screenOffFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenOffFilter);
		IntentFilter dialogFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(dialogReceiver, dialogFilter);
		View numView = LayoutInflater.from(this).inflate(R.layout.yanyi_liwu_num,
				null);
		numberPopup = new PopupWindow(numView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		numberPopup.setBackgroundDrawable(new BitmapDrawable());
		numberPopup.setOutsideTouchable(true);
		numberPopup.setFocusable(true);
		GridView numList = (GridView) numView.findViewById(R.id.liwuNumList);
		LiWuNumAdapter numAdapter = new LiWuNumAdapter(this);
		numList.setAdapter(numAdapter);
		// The fixed gift counts shown in the quantity picker, in display order.
		List<String> numbers1 = new ArrayList<String>();
		numbers1.add("1");
		numbers1.add("10");
		numbers1.add("20");
		numbers1.add("50");
		numbers1.add("99");
		numbers1.add("299");
		numbers1.add("520");
		numbers1.add("999");
		numAdapter.setNumbers(numbers1);
		numAdapter.notifyDataSetChanged();
		numList.setOnItemClickListener(new GiftCountItemClickListener3(this));
		View giftView = LayoutInflater.from(this).inflate(R.layout.yanyi_liwu,
				null);
		// The gift popup fills the space below the 4:3 video: a 1920 px screen with 1080 px width
		// and a 75 px status bar gives 1920 - 810 - 75 = 1035 px.
		int giftHeight = CommonUtil.getScreenHeight(this) - 3 * screenWidth / 4
				- CommonUtil.getStatusBarHeight(this);
		giftPopup = new PopupWindow(giftView,
				ViewGroup.LayoutParams.MATCH_PARENT, giftHeight, false);
		giftPopup.setBackgroundDrawable(new BitmapDrawable());
		giftPopup.setOutsideTouchable(true);
		giftPopup.setFocusable(true);
		int numWidth = (int) ((TextView) giftView.findViewById(R.id.liwu_num_text))
				.getPaint().measureText("数量");
		// The offsets handed to the quantity picker's listener: 10 dp plus the measured width of
		// the "数量" label, and 55 dp.
		int popX = CommonUtil.dpToPx(this, 10.0F) + numWidth;
		int popY = CommonUtil.dpToPx(this, 55.0F);

		pointLayout = (LinearLayout) giftView.findViewById(R.id.point_layout);
		coinNumText = (TextView) giftView.findViewById(R.id.coin_num_text);
		giftTotalText = (TextView) giftView
				.findViewById(R.id.liwu_allprice_text);
		giftNumEdit = (TextView) giftView.findViewById(R.id.liwu_num_edit);
		giftNumEdit
				.setOnClickListener(new PopupShowClickListener3(this, popX, popY));
		sendGiftButton = (Button) giftView.findViewById(R.id.sendGift_btn);
		sendGiftButton
				.setOnClickListener(new GiftSendClickListener2(this));
		addCoinButton = (Button) giftView.findViewById(R.id.addcoin_btn);
		addCoinButton
				.setOnClickListener(new AddCoinClickListener2(this));
		ViewPager giftPager = (ViewPager) giftView.findViewById(R.id.liwu_pager);
		giftPagerAdapter = new LiWuPagerAdapter(this, mainHandler,
				giftHeight);
		giftPager.setAdapter(giftPagerAdapter);
		giftPager.setOnPageChangeListener(new PagerChangeListener(this));
		// The gift list is fetched on its own thread each time the activity is created.
		new Thread(new GiftListFetcher(this)).start();
		coinAdapter = new CoinPriceAdapter(this, coinNumText);
	}

	/**
	 * Fetches the room's stream on a new thread; onResume calls it unless the frozen flag was set.
	 */
	public final void loadRoom(String roomId) {
		new Thread(new FetchRoomStreamRunnable(this, roomId)).start();
	}

	private void loadGuests(int flag) {
		// A request made while a load is running is dropped, not queued, and pageNo is left
		// unchanged.
		if (guestLoadTask == null
				|| guestLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Flag 1 restarts at page 1; any other flag moves to the next page, e.g. 1 then 2 then
			// 3 on load-more.
			if (flag == 1) {
				pageNo = 1;
			} else {
				pageNo = pageNo + 1;
			}
			String url = Constant.queryRoomUsersUrl;
			Map<String, Object> map = new HashMap<String, Object>();
			if (UserUtil.getCurrentUser() != null) {
				map.put("userid", UserUtil.getCurrentUser().getUserId());
			} else {
				// A guest sends XmppService.userId unless it is empty; then no "userid" is sent.
				if (!"".equals(XmppService.userId)) {
					map.put("userid", XmppService.userId);
				}
			}
			map.put("pageno", pageNo);
			map.put("pagesize", 20);
			// The server also receives the ids of current occupants so it can relate the guest
			// page to them.
			map.put("userids", joinIds(userIds));
			map.put("roomid", roomId);
			String param = CommonUtil.buildQueryString(map);
			guestLoadTask = new GuestListLoadTask(flag, guestList, guestAdapter,
					guestProgress, null);
			// Runs on the thread-pool executor so it does not wait behind other AsyncTasks on the
			// default serial executor.
			guestLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url,
					param);
		}
	}

	/**
	 * Sends the gift request on a new thread; the arguments are passed to GiftSendTask unchanged.
	 */
	public final void sendGiftInBackground(String ownerId, String userId,
			String userName, String liwuId, String num) {
		new Thread(new GiftSendTask(this, ownerId, userId, userName, liwuId, num))
				.start();
	}

	/**
	 * 礼物列表（what 54）：每页四个，每页一个页码点，第一页选中
	 */
	final void setGifts(List<LiWu> gifts) {
		giftPages.clear();
		giftIcons = new ArrayList<ImageView>();
		pointLayout.removeAllViews();
		for (int i = 0; i < gifts.size(); i += 4) {
			// With 10 gifts the pages are [0,4), [4,8) and [8,10), giving three dots; the pages
			// are views of gifts, so gifts must not be changed structurally afterwards.
			giftPages.add(gifts.subList(i, Math.min(i + 4, gifts.size())));
			ImageView point = new ImageView(this);
			pointLayout.addView(point);
			giftIcons.add(point);
		}
		// An empty gift list makes no pages or dots, and highlighting 0 then changes nothing.
		highlightGift(0);
		giftPagerAdapter.setGroups(giftPages);
		giftPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs setGifts to have run, since giftIcons is null until then; a position outside the dots
	 * leaves all of them unselected.
	 */
	public final void highlightGift(int position) {
		for (int i = 0; i < giftIcons.size(); i++) {
			if (position == i) {
				giftIcons.get(i).setImageBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.yanyi_bar_gift_sel1));
			} else {
				giftIcons.get(i).setImageBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.yanyi_bar_gift_unsel1));
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Flag 1 reloads from page 1.
		loadGuests(1);
	}

	@Override
	public final void onLoadMore() {
		// Flag 2 fetches the next page.
		loadGuests(2);
	}

	/**
	 * Calls the base back handling directly, so it skips the double-press prompt in onBackPressed.
	 */
	public final void exitActivity() {
		super.onBackPressed();
	}

	/**
	 * Hides the soft keyboard, moves focus off inputEdit, which requeues what 200 through its
	 * focus listener, and closes the face panel.
	 */
	public final void hideInput() {
		inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		focusText.requestFocus();
		facePanel.setVisibility(View.GONE);
	}


	/**
	 * Switches to the guest tab: hides the chat views and the send bar, shows the spinner and
	 * loads page 1.
	 */
	public void guestList(View v) {
		typeTwoLayout.setVisibility(View.GONE);
		fasongLayout.setVisibility(View.GONE);
		messageGrid.setVisibility(View.GONE);
		guestProgress.setVisibility(View.VISIBLE);
		guestList.setVisibility(View.VISIBLE);
		guests.clear();
		loadGuests(1);
		StatService.trackCustomEvent(this, "clickTaZai", "buy");
	}

	/**
	 * Switches back to the chat tab; the guest list is hidden but not cleared.
	 */
	public void multiChat(View v) {
		typeTwoLayout.setVisibility(View.VISIBLE);
		fasongLayout.setVisibility(View.VISIBLE);
		messageGrid.setVisibility(View.VISIBLE);
		guestList.setVisibility(View.GONE);
		StatService.trackCustomEvent(this, "clickDaTing", "buy");
	}

	/**
	 * Returns true only when a user is logged in; otherwise it shows the login popup and returns
	 * false, so callers must stop.
	 */
	public final boolean checkLogin() {
		if (UserUtil.getCurrentUser() == null) {
			weiboAuth = new a_2(this, "YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html", "");
			// A fresh SSO handler is made on each failed check; onActivityResult forwards results
			// to the latest one.
			weiboSsoHandler = new SsoHandler(this, weiboAuth);
			LoginPopup loginPop = new LoginPopup(this, bottomAnchor);
			loginPop.setupHandler(mainHandler, 20, weiboSsoHandler);
			loginPop.showAlertDialog();
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A bright-screen wake lock is taken on every resume and released in onPause, so the two
		// must stay paired.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,// 屏幕亮
				"nightbar");
		wakeLock.acquire();
		System.out.println("fffffffffffffff_onResume");
		StatService.trackBeginPage(this, "yanyi_bar");
		// When frozen was set before this resume, the stream is not reloaded; the flag is cleared
		// right after either way.
		if (!UserUtil.frozen) {
			loadingImage.setVisibility(View.VISIBLE);
			progressAll.setVisibility(View.VISIBLE);
			// Queues what 202 for 5000 ms later; handlePlayerEvent's first case cancels it.
			mainHandler.sendEmptyMessageDelayed(202, 5000);
			loadRoom(roomId);
		}
		UserUtil.frozen = false;
		// Runs once each time resumedOnce has been set, and clears it first.
		if (resumedOnce) {
			resumedOnce = false;
			System.err.println("yyyyyyyyyyyyyyyyyyyy_onresume"
					+ xmppConnection);
			// Reconnects only when there is no connection or it has no logged-in user.
			if (xmppConnection == null || xmppConnection.getUser() == null
					|| "".equals(xmppConnection.getUser())) {
				System.err.println("yyyyyyyyyyyyyyyyyyyy_onresume");
				XmppConnection.release();
				reconnect();
			}
		}
	}

	/**
	 * Cleared by onResume when it runs its connection check.
	 */
	boolean resumedOnce = false;

	@Override
	protected void onPause() {
		super.onPause();
		// Null check covers a pause with no lock held; nulling it stops a second release.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		StatService.trackEndPage(this, "yanyi_bar");
	}

	/**
	 * Turns live room messages into Msg rows and hands them to mainHandler as what 2, so views are
	 * not touched from the listener thread.
	 */
	private final class GroupMessageListener implements PacketListener {
		public GroupMessageListener() {
			super();
		}

		@Override
		public final void processPacket(final Packet paramPacket) {
			final Message message = (Message) paramPacket;
			String fromId = message.getFrom();
			// From "room@conf/1234@host/Tom", fromUser is "1234", the text before the first "@"
			// after the first "/".
			String fromUser = fromId.substring(fromId.indexOf("/") + 1).split(
					"@")[0];
			// toUser is the text after the last "/", the nickname "Tom" in the same example.
			String toUser = fromId.substring(fromId.lastIndexOf("/") + 1);
			if (message.getBody() != null) {
				final DelayInformation inf = (DelayInformation) message
						.getExtension("x", "jabber:x:delay");
				// Messages with a jabber:x:delay stamp, as replayed room history has, are skipped;
				// only live messages reach the list.
				if (inf != null) {
					final Date delayTime = inf.getStamp();
				} else {
					// The row shows the receive time on this device in HH:mm.
					Date sendTime = new Date();
					// The extensions are checked in this order: gift, zan, chatName, welcome,
					// marquee; only the first present one changes the row.
					String giftInfo = findExtensionNamespace(message, "gift");
					String zanInfo = findExtensionNamespace(message, "zan");
					String chatInfo = findExtensionNamespace(message, "chatName");
					String welcome = findExtensionNamespace(message, "welcome");
					String paomaInfo = findExtensionNamespace(message, "marquee");
					Msg msg = new Msg();
					// The Msg fields are those MultiMsgAdapter reads, as the show room fills
					// them: type "2" chat, fromId the user id, userName the display name, time
					// HH:mm and content the body.
					msg.setSender(fromUser);
					msg.setReceiver(toUser);
					msg.setFromId(fromUser);
					msg.setUserName(toUser);
					msg.setTime(timeFormat.format(sendTime));
					msg.setType("2");
					msg.setContent(message.getBody());
					if (giftInfo != null) {
						// The split pattern is "\+", a literal plus: "count+giftId+picture". The
						// picture is shown in a gift row ("7"). With any other number of parts the
						// message stays a chat row.
						String[] strs = giftInfo.split("\\" + "+");
						if (strs.length == 3) {
							msg.setImageUrl(strs[2]);
							msg.setType("7");
						}
					} else if (zanInfo != null) {
						// A like becomes a type "8" row and also posts what 63.
						msg.setType("8");
						mainHandler.sendEmptyMessage(63);
					} else if (chatInfo != null) {
						// The info is split at the last "+": "1234+Tom" gives uId "1234" and
						// chatName "Tom"; with no "+", substring(0, -1) throws
						// StringIndexOutOfBoundsException.
						String uId = chatInfo.substring(0,
								chatInfo.lastIndexOf("+"));
						String chatName = chatInfo.substring(chatInfo
								.lastIndexOf("+") + 1);
						// A directed line shows as a chat row.
						msg.setStatus(uId);
						msg.setUrl(chatName);
					} else if (welcome != null) {
						// As in the show room, someone's welcome packet adds no line to the list.
						return;
					} else if (paomaInfo != null) {
						// Marquee text goes to mainHandler as what 211 and adds no row.
						mainHandler.sendMessage(mainHandler.obtainMessage(211,
								paomaInfo));
						return;
					}
					mainHandler.sendMessage(mainHandler
							.obtainMessage(2, msg));
				}
			}
		}
	}

	/**
	 * Builds a new info popup on each call, nearly full screen height minus the status bar.
	 */
	public void barInfo(View v) {
		StatService.trackCustomEvent(this, "clickBarInfo", "buy");
		View view = LayoutInflater.from(this).inflate(R.layout.yanyi_bar_info,
				null);
		int videoHeight = CommonUtil.getScreenHeight(this)
				- CommonUtil.getStatusBarHeight(this);
		videoInfoPopup = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, videoHeight, false);
		videoInfoPopup.setBackgroundDrawable(new BitmapDrawable());
		videoInfoPopup.setOutsideTouchable(true);
		videoInfoPopup.setFocusable(true);
		TextView stateText = (TextView) view
				.findViewById(R.id.barshowstate_text);
		// Only liveStatus "1" shows the live label and colour; any other value, null included,
		// shows the replay label.
		if ("1".equals(liveStatus)) {
			stateText.setText("直播中");
			stateText.setTextColor(getResources().getColor(R.color.yanyi_zhibo));
		} else {
			stateText.setText("回放中");
			stateText
					.setTextColor(getResources().getColor(R.color.yanyi_huifang));
		}
		TextView nameText = (TextView) view.findViewById(R.id.barname_text);
		nameText.setText(barName);
		TextView addressText = (TextView) view.findViewById(R.id.baradd_text);
		addressText.setText("地址: " + address);
		barInfoImage = (ImageView) view.findViewById(R.id.barinfo_img);
		imageLoader.loadImage(barImageUrl, barInfoImage);
		barInfoImage.setOnClickListener(new ShowUserPopupClickListener(this));
		view.findViewById(R.id.return_last).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (videoInfoPopup.isShowing()) {
							videoInfoPopup.dismiss();
						}
					}
				});
		view.findViewById(R.id.share_btn).setOnClickListener(
				new NoOpClickListener(this));
		GridView videoList = (GridView) view.findViewById(R.id.vedioList);
		// Cells are 23/48 of the screen width at a 345:210 ratio in integer math: 1080 gives 517
		// wide and 517 * 210 / 345 = 314 high.
		videoListAdapter = new BarImageAdapter(this, imageLoader, screenWidth * 23 / 48, screenWidth * 23 / 48 * 210 / 345);
		videoList.setAdapter(videoListAdapter);
		videoList.setOnItemClickListener(new ListItemClickListener(this));
		Handler btnHandler = mainHandler;
		// Fills the popup's list on a thread that reports through mainHandler.
		new Thread(new UserListFetcher(this, btnHandler)).start();
		videoInfoPopup.showAtLocation(bottomAnchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Toggles the gift popup; each opening hides the input and refetches coin info with false.
	 */
	public void giftList(View v) {
		StatService.trackCustomEvent(this, "clickGift", "buy");
		if (giftPopup.isShowing()) {
			giftPopup.dismiss();
		} else {
			hideInput();
			loadGiftsAsync(false);
			giftPopup.showAtLocation(bottomAnchor, Gravity.BOTTOM, 0, 0);
		}
	}

	public void allChat(View v) {
		int width = allChatButton.getWidth();
		View view = LayoutInflater.from(this).inflate(R.layout.yanyi_allchat,
				null);
		int height = CommonUtil.dpToPx(this, 162.0F);
		// The popup is as wide as the all-chat button and 162 dp tall.
		allChatPopup = new PopupWindow(view, width,
				height, false);
		allChatPopup.setBackgroundDrawable(new BitmapDrawable());
		allChatPopup.setOutsideTouchable(true);
		allChatPopup.setFocusable(true);
		allChatList = (XListView) view.findViewById(R.id.allchatlist);
		allChatList.g();
		allChatList.setPullLoadEnable(false);
		allChatList.setPullRefreshEnable(false);
		allChatList.setOnItemClickListener(new UserItemClickListener4(this));
		allChatAdapter = new AllChatAdapter(this);
		allChatList.setAdapter(allChatAdapter);
		// Binds the shared allChatUsers list as it is at opening.
		allChatAdapter.setUsers(allChatUsers);
		allChatAdapter.notifyDataSetChanged();
		int paddingBottom = CommonUtil.dpToPx(this, 100.0F);
		// Placed 20 px from the left and 100 dp above the bottom of the anchor's window.
		allChatPopup.showAtLocation(bottomAnchor, Gravity.LEFT
				| Gravity.BOTTOM, 20, paddingBottom);
	}

	public void simiChat(View v) {
	}

	public void zhangsheng(View v) {
		// Checks login first, which may show the login popup; the && chain reaches parseInt only
		// for a non-null, non-empty zanNum, and "0" sends nothing.
		if (checkLogin() && zanNum != null && !"".equals(zanNum)
				&& Integer.parseInt(zanNum) > 0) {
			StatService.trackCustomEvent(this, "clickZan", "buy");
			new Thread(new GiftSendRunnable(this)).start();
		}
	}

	public void fasong(View v) {
		if (checkLogin()) {
			try {
				hideInput();
				String content = inputEdit.getText().toString();
				// The field is cleared before sending, so the text is gone even if the send fails.
				inputEdit.setText("");
				// Blank or whitespace-only input is not sent.
				if (!TextUtils.isEmpty(content.trim())) {
					StatService.trackCustomEvent(this, "clickMultChat", "buy");
					// In the non-plain path, a chatName extension carrying chatName is added.
					// Receivers read it in the chatName branch of the message listener.
					if (plainSend) {
						chatRoom.sendMessage(content);
					} else {
						Message message = new Message();
						message.setTo(roomJid);
						message.setType(Message.Type.groupchat);
						message.setBody(content);
						message.addExtension(new MessageExtension("chatName",
								chatName));
						chatRoom.sendMessage(message);
					}
				}
			} catch (Exception e) {
				// Any send failure, a null chatRoom included, releases the connection and
				// reconnects; the message is not resent.
				XmppConnection.release();
				reconnect();
			}
		}
	}

	public void guestInfo(View v) {
		User info = (User) v.getTag(R.string.tag);
		String userId = info.getUserId();
		String userAvatar = info.getNickname();
		UserInfoPopup userInfoPopup = new UserInfoPopup(this);
		userInfoPopup.setCallback(mainHandler, weiboSsoHandler);

	}

    /**
     * Set by the first back press and cleared by a timer 2000 ms later.
     */
    boolean exitPrompted = false;
	@Override
	public void onBackPressed() {
		// First press shows a toast and arms the flag; a second press within 2000 ms exits, and
		// after that the next press prompts again.
		if (!exitPrompted) {
			exitPrompted = true;
			Toast.makeText(getApplicationContext(), "再按一次退出该酒吧",
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exitPrompted = false;
				}
			}, 2000);
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Registered in onCreate for the "com.gz.badian.netchage" action.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			updateNetworkTip(context);
		}
	};

	/**
	 * Without Wi-Fi it shows the slow-network tip and keeps one pending what 201 five seconds out;
	 * with Wi-Fi it requeues what 202 and hides the tip.
	 */
	public final void updateNetworkTip(Context context) {
		if (!isWifiConnected(context)) {
			wifiText.setText("当前网络环境较慢，建议使用Wifi网络观看");
			wifiText.setVisibility(View.VISIBLE);
			// Removing first keeps a single pending message when broadcasts arrive in bursts.
			mainHandler.removeMessages(201);
			mainHandler.sendEmptyMessageDelayed(201, 5000);
		} else {
			mainHandler.removeMessages(202);
			mainHandler.sendEmptyMessageDelayed(202, 5000);
			// INVISIBLE keeps the tip's space in the layout, unlike GONE.
			wifiText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Registered for ACTION_SCREEN_OFF in onCreate.
	 */
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver5(this);

	/**
	 * Always shows the tip: the Wi-Fi advice without Wi-Fi, and a please-wait text with it.
	 */
	public final void updateWifiHint(Context context) {
		if (!isWifiConnected(context)) {
			wifiText.setText("当前网络环境较慢，建议使用Wifi网络观看");
		} else {
			wifiText.setText("当前网络较慢，请耐心等待");
		}
		wifiText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was not registered throws IllegalArgumentException; the
		// catch ignores it, but any receiver after the failing one stays registered.
		try {
			if (networkReceiver != null) {
				unregisterReceiver(networkReceiver);
			}
			if (screenOffReceiver != null) {
				unregisterReceiver(screenOffReceiver);
			}
			if (dialogReceiver != null) {
				unregisterReceiver(dialogReceiver);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void finish() {
		super.finish();
		try {
			// Leaves the room before removing the listener; any exception skips the rest of this
			// block but not the player stop below.
			if (chatRoom != null) {
				chatRoom.leave();
				if (messageListener != null) {
					chatRoom.removeMessageListener(messageListener);
				}
			}
		} catch (Exception e) {
		}
		// Stops the player so playback does not outlive the screen.
		if (player != null) {
			player.stop();
		}
		// Drops the pending timer and status messages so none fire after finish.
		if (mainHandler.hasMessages(5)) {
			mainHandler.removeMessages(5);
		}
		if (mainHandler.hasMessages(0)) {
			mainHandler.removeMessages(0);
		}
		if (mainHandler.hasMessages(100)) {
			mainHandler.removeMessages(100);
		}
		if (mainHandler.hasMessages(101)) {
			mainHandler.removeMessages(101);
		}
		if (mainHandler.hasMessages(200)) {
			mainHandler.removeMessages(200);
		}
		if (mainHandler.hasMessages(201)) {
			mainHandler.removeMessages(201);
		}
		if (mainHandler.hasMessages(202)) {
			mainHandler.removeMessages(202);
		}
		// Clears the static foreground flag shared with MsgChatManagerListener.
		MsgChatManagerListener.inForeground = false;
	}

	/**
	 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS in onCreate.
	 */
	private BroadcastReceiver dialogReceiver = new HomeKeyReceiver4(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		System.out.println("fffffffffffffffffffffffffffonActivityResult");
		// Only a handler made by checkLogin gets the result, and only when an intent came back.
		if (weiboSsoHandler != null && intent != null) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

}
