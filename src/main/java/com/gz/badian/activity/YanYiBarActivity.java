/*
 * Runs a live show room: it plays the room's video stream with a MediaPlayer on a SurfaceView,
 * joins the room's XMPP multi-user chat, and shows chat, gift, applause and marquee events
 * alongside a guest list and gift popups. onCreate wires views, popups and listeners and starts
 * background threads for bar info and the gift list, while the surface callback starts loading the
 * play URL. MessagePacketListener turns incoming room packets into Msg rows or codes and posts
 * them to the shared handler, which, like the helper runnables and static helpers that take the
 * activity, reads and writes fields such as chat, userIds, mediaPlayer and the flags. finish()
 * leaves the chat and drops a set of pending handler codes, and onDestroy releases the player and
 * both broadcast receivers.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.gz.badian.img.ImageLoader;
import com.gz.badian.task.GuestListLoadTask;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.uitl.pop.UserInfoPopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.stat.StatService;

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

public class YanYiBarActivity extends FragmentActivity implements
	  MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, XListView.IXListViewListener  {
	/**
	 * Set once in onCreate and used for sizing: the video area is screenWidth by 3/4 of it (1080
	 * gives 810), the image loader gets screenWidth / 6, and the bar-info grid cells are derived
	 * from it.
	 */
	private int screenWidth;
	List<Msg> msgs;
	private List<User> guests;
	private XListView guestListView;
	
	TextView zanText;
	TextView zanCountText;
	private TextView focusText;
	TextView bottomText;
	TextView allChatText;
	TextView barNameText;
	TextView barStateText;
	ImageView barHeadImage;
	EditText inputText;
	private GridView msgGrid;
	TextView paomaText;
	TextView paomaText2;
	Animation paomaAnim;
	LinearLayout type2Layout;
	RelativeLayout fasongLayout;
	private ImageButton faceButton;
	ImageView loadingImage;
	ImageView loadingImage2;
	TextView wifiTipText;
	RadioButton tabRadio;
	private ProgressBar progressGuest;
	ProgressBar progressAll;
	
	private LinearLayout returnLayout;
	private FrameLayout barInfoLayout;
	View faceLayout;

	private Animation topInAnim; 
	private Animation topOutAnim;
	private Animation bottomInAnim;
	private Animation bottomOutAnim;
	/**
	 * True while the top return bar and the bottom bar-info strip are hidden; setControlsVisible
	 * keeps it in step with their visibility.
	 */
	boolean controlsHidden;
	int mode;
	/**
	 * 当前页码
	 */
	private int pageNo = 0;
	/**
	 * 是否显示离开提醒，true已经提醒过
	 */
	boolean exitPending = false;
	
	MultiMsgAdapter msgAdapter;
	/**
	 * One handler shared by adapters, popups, runnables and listeners, driven by message codes;
	 * here 2 carries a chat Msg, 3 follows login, 4 follows joining the room, 63 follows an
	 * applause packet, 211 carries marquee text, 200 is posted 5 s after the controls show, 201 5
	 * s after the slow-network tip, and 202 5 s after loading starts.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new BarMessageHandler2(this);
	String roomId;
	String roomJid;
	String playState;
	String barName;
	String barDesc;
	String barImageUrl; 
	String barAddress = "";
	String popularityText;
	String liveState;
	String zanCount;
	ImageLoader bitmapLoader;
	GuestListLoadTask guestLoadTask;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat timeFormat;
	private ArrayList<ImageView> pointViews;
	LiWu selectedGift;
	/**
	 * Pages of at most four gifts, rebuilt by setGifts and handed to the gift pager adapter.
	 */
	List<List<LiWu>> giftPages = new ArrayList<List<LiWu>>();
	boolean firstLoad = true;
	
	/**
	 * refreshType 1 restarts at page 1 and any other value moves to the next page, so after a
	 * refresh pageNo is 1 and a load-more asks for page 2, each 20 users long. Only a RUNNING task
	 * blocks a new call, and it does so before pageNo changes, so an ignored call does not skip a
	 * page.
	 */
	private void loadPage(int refreshType) {
			
		if (guestLoadTask != null && guestLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		if (refreshType == 1) {
			pageNo = 1;
		} else {
			pageNo ++;
		}

		String url = Constant.queryRoomUsersUrl;
		Map<String, Object> releaseMap = new HashMap<String, Object>();
		
		// A logged-in user is identified by user id, a guest by XmppService.userId. When neither
		// is set, "userid" is left out of the query.
		if(UserUtil.getCurrentUser() != null) {
			releaseMap.put("userid", UserUtil.getCurrentUser().getUserId());
		} else if(!"".equals(XmppService.userId)) {
			releaseMap.put("userid", XmppService.userId);
		}
		
		releaseMap.put("pageno", pageNo);
		releaseMap.put("pagesize", 20);
		
		// Occupant ids gathered from the room, joined by joinIds, e.g. ids 12 and 34 become
		// "12,34".
		releaseMap.put("userids", joinIds(userIds));
		releaseMap.put("roomid", roomId);
		
		String data =  CommonUtil.buildQueryString(releaseMap);
				
    	// A new task is built per call because an AsyncTask can be executed only once; the
    	// thread-pool executor lets it run alongside other AsyncTasks instead of queueing behind
    	// them.
    	guestLoadTask = new GuestListLoadTask(refreshType, guestListView, guestAdapter, progressGuest, null);
    	guestLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url, data});
		 
	}
	/**
	 * Listener attached to the current chat; joinMultiUserChat detaches it from an old chat before
	 * leaving that chat, and finish detaches it on exit.
	 */
	MessagePacketListener messageListener;
	MultiUserChat chat;
	XMPPConnection xmppConnection;
	
	/**
	 * A fresh screen-bright wake lock is taken on every resume and released in onPause, so the
	 * screen stays on only while the room is in front. When needReconnect is set, the XMPP
	 * connection is rebuilt only if it is missing or has no logged-in user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "badian");
		wakeLock.acquire();
		System.out.println("fffffffffffffff_onResume");
		StatService.trackBeginPage(this, "yanyi_bar");
		if (needReconnect) {
			needReconnect = false;
			if (xmppConnection == null  || xmppConnection.getUser() == null || "".equals(xmppConnection.getUser())) {
				XmppConnection.closeConnection();
				connectXmpp();
			}
			surfaceView.setVisibility(View.GONE);
			surfaceView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The lock is nulled after release so the next onResume always creates a new one; trackEndPage
	 * pairs with trackBeginPage in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		StatService.trackEndPage(this, "yanyi_bar");
	}
	
	private GuestAdapter guestAdapter;
	
	/**
	 * Order matters here: the views and adapters must exist before the surface callback, the info
	 * threads and the receivers can reach them, and the gift popup views must be inflated before
	 * the dots and price fields they feed are used.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanyi_bar);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		controlsHidden = true;
		UserUtil.frozen = false;
		
		// Incoming chat rows are stamped with the time they arrive in this format, e.g. "21:05".
		timeFormat = new SimpleDateFormat("HH:mm");
		currentUser = UserUtil.getCurrentUser();
		screenWidth = CommonUtil.getScreenWidth(this);
		bitmapLoader = new ImageLoader(this, screenWidth / 6);
		bitmapLoader.setLoadingImage(R.drawable.loading_def);
		
		users = new ArrayList<User>();
		
		// The room id from the intent drives the bar-info thread, the play URL load and the
		// guest-list query.
		roomId = getIntent().getStringExtra("id");
		
		playState = getIntent().getStringExtra("playstate");
		sourceType = 1;
		userIds =  new ArrayList<String>();
		
		focusText = (TextView) findViewById(R.id.focus_text);
		focusText.requestFocus();
		bottomText = (TextView) findViewById(R.id.bottom_text);
		type2Layout = (LinearLayout) findViewById(R.id.type2_layout);
		fasongLayout = (RelativeLayout) findViewById(R.id.fasong_layout);
		 
		RelativeLayout videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		// The video area is 4:3 at full width, e.g. 720 px wide gives 540 px high; the gift popup
		// height below subtracts the same value.
		videoLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 3/ 4));
		zanText = (TextView) findViewById(R.id.bar_zhangsheng_text);
	
		topInAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_in);
		topOutAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_out);
		bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_bottom_in);
		bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_bottom_out);
		
		returnLayout = (LinearLayout) findViewById(R.id.return_layout);
		barInfoLayout = (FrameLayout) findViewById(R.id.barinfo_layout);
		inputText = (EditText) findViewById(R.id.et_sendmessage);

		faceLayout = findViewById(R.id.ll_facechoose);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		videoLayout.setOnClickListener(new ShowInputClickListener(this));
		findViewById(R.id.return_text).setOnClickListener(new ResetAndRefreshClickListener(this));
		faceButton.setOnClickListener(new ToggleInputClickListener(this));
		inputText.setOnClickListener(new HidePanelClickListener(this));  
		inputText.setOnFocusChangeListener(new InputFocusListener3(this));  
		//显示气泡动画
		paomaText =(TextView) findViewById (R.id.paoma_text);
		paomaText2 =(TextView) findViewById (R.id.paoma_text3);
		paomaAnim = AnimationUtils.loadAnimation(this,R.anim.yanyi_paoma);
		paomaAnim.setAnimationListener(new EndSendAnimationListener(this));
		
		barHeadImage = (ImageView) findViewById(R.id.barhead_img);
		barNameText = (TextView) findViewById(R.id.barname_text);
		barStateText = (TextView) findViewById(R.id.barshowstate_text);
		tabRadio =(RadioButton) findViewById (R.id.tab_bar_ta);
		
		//大厅
		allChatText= (TextView) findViewById(R.id.allchat_text);
		
		zanCountText = (TextView) findViewById(R.id.zhangsheng_text);
		wifiTipText = (TextView) findViewById(R.id.wifi_text);
		progressGuest = (ProgressBar) findViewById(R.id.progress_guest);
		
		msgGrid = (GridView) findViewById(R.id.msgList1);
		msgs = new ArrayList<Msg>();
		msgAdapter = new MultiMsgAdapter(this, bottomText, handler, weiboSsoHandler);
		msgGrid.setAdapter(msgAdapter);
		guests = new ArrayList<User>();
		guestListView = (XListView) findViewById(R.id.guestList);
		guestListView.setXListViewListener(this);
		guestAdapter = new GuestAdapter(this);
		guestListView.g();
		guestListView.setAdapter(guestAdapter);
		guestListView.setPullLoadEnable(false);
		guestListView.setPullRefreshEnable(false);
		progressAll = (ProgressBar) findViewById(R.id.progress_all);
		loadingImage = (ImageView) findViewById(R.id.loading_img);
		loadingImage2 = (ImageView) findViewById(R.id.loading_img2);
													
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		// Push buffers are what MediaPlayer needs on old Android releases; later releases set this
		// type on their own and ignore the call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		// surfaceCreated starts loading the play URL, so playback can begin only once the surface
		// exists.
		surfaceHolder.addCallback(this);
		surfaceView.setOnClickListener(new MenuClickListener(this));
		
		Thread thread = new Thread(new LoadBarInfoTask(this,roomId));
		thread.start();
		
		// Coin and gift info is fetched at start-up only for a logged-in user; giftList fetches it
		// again with false each time the gift popup opens.
		if (UserUtil.currentUser != null) {
			loadGiftList(true);
		}
		
		IntentFilter netChangeFilter = new IntentFilter();
		// The action string must match the one the broadcaster sends, spelling included; both
		// receivers are unregistered in onDestroy.
		netChangeFilter.addAction("com.gz.badian.netchage");
		registerReceiver(netChangeReceiver, netChangeFilter);
		
		IntentFilter screenOffFilter=new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenOffFilter);
		
		/*
		 * 礼物数量
		 */
		
		View liwuNumView = LayoutInflater.from(this).inflate(R.layout.yanyi_liwu_num, null);
		liwuNumPopup = new PopupWindow(liwuNumView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// On older Android a PopupWindow dismisses on outside touch only when it has a background
		// drawable, so an empty BitmapDrawable is set.
		liwuNumPopup.setBackgroundDrawable(new BitmapDrawable());
		liwuNumPopup.setOutsideTouchable(true); 
		liwuNumPopup.setFocusable(true);   
		
		GridView liwuNumGrid = (GridView) liwuNumView.findViewById(R.id.liwuNumList);

		LiWuNumAdapter liwuNumAdapter = new LiWuNumAdapter(this);
		liwuNumGrid.setAdapter(liwuNumAdapter);
		// The fixed quantities offered for a gift, shown in this order.
		List<String> nums = new ArrayList<String>();
		nums.add("1");
		nums.add("10");
		nums.add("20");
		nums.add("50");
		nums.add("99");
		nums.add("299");
		nums.add("520");
		nums.add("999");
		liwuNumAdapter.setNumbers(nums);
		liwuNumAdapter.notifyDataSetChanged();
		liwuNumGrid.setOnItemClickListener(new GiftCountItemClickListener(this));
		
		/*
		 * 礼物
		 */
		
		View liwuView = LayoutInflater.from(this).inflate(R.layout.yanyi_liwu, null);
		// The gift popup fills the height below the video area, less
		// the status bar height.
		int height = CommonUtil.getScreenHeight(this) - screenWidth * 3/4 - CommonUtil.getStatusBarHeight(this);
		// With a 1920 px screen, 1080 px width and a 75 px status bar the popup height is 1920 -
		// 810 - 75 = 1035 px.
		giftPopup = new PopupWindow(liwuView, LayoutParams.MATCH_PARENT, height, false);
		giftPopup.setBackgroundDrawable(new BitmapDrawable());	
		giftPopup.setOutsideTouchable(true); 
		giftPopup.setFocusable(true);   
		TextView numText = (TextView) liwuView.findViewById(R.id.liwu_num_text);
		// Offsets for the quantity popup: x is the drawn width of the label "数量" plus 10 dp, y is
		// 55 dp; both go to PopupShowClickListener2.
		int x = (int) numText.getPaint().measureText("数量");
		x = x + CommonUtil.dpToPx(this, 10);
	    int y = CommonUtil.dpToPx(this, 55);
	
		
		pointLayout = (LinearLayout) liwuView.findViewById(R.id.point_layout);
		coinNumText = (TextView) liwuView.findViewById(R.id.coin_num_text);
		liwuAllPriceText = (TextView) liwuView.findViewById(R.id.liwu_allprice_text);
		liwuNumEdit = (TextView) liwuView.findViewById(R.id.liwu_num_edit);
		liwuNumEdit.setOnClickListener(new PopupShowClickListener2(this, x, y));
		
		sendGiftBtn = (Button) liwuView.findViewById(R.id.sendGift_btn);
		sendGiftBtn.setOnClickListener(new GiftSendClickListener(this));
		
		addCoinBtn = (Button) liwuView.findViewById(R.id.addcoin_btn);
		addCoinBtn.setOnClickListener(new AddCoinClickListener(this));
		
		ViewPager liwuViewPager = (ViewPager) liwuView.findViewById(R.id.liwu_pager);
		
		// The pager adapter gets the same height as the popup and the shared handler.
		liwuPagerAdapter = new LiWuPagerAdapter(this, handler, height);

		liwuViewPager.setAdapter(liwuPagerAdapter);
		liwuViewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
		
		Thread thread2 = new Thread(new LoadGiftListRunnable(this));
		thread2.start();
		
		// Created last, bound to the coin text inside the gift popup.
		coinAdapter = new CoinPriceAdapter(this, coinNumText);
	}
	
	 /**
	  * Builds "a,b,c," and then trims the trailing comma, e.g. ["7","9"] gives "7,9"; an empty
	  * list gives "" and the substring step is skipped.
	  */
	 private static String joinIds(final List<String> ids) {
    	String current = "";
    	for (String id : ids) {  
    		current = current + id + ",";
    	}
    	if (!"".equals(current)) {
    		current = current.substring(0, current.length() - 1);
    	}
    	return current;
    }
    
    /**
     * The room's packets carry their payload in the namespace of a named extension, so this
     * returns the namespace of the first extension with that element name, or null when there is
     * none, which callers treat as "not present".
     */
    private static String getExtensionNamespace(Message message, String elementName) {
    	for (PacketExtension extension : message.getExtensions()) {
    		if (elementName.equals(extension.getElementName())) {
    			return extension.getNamespace();
    		}
    	}
    	return null;
    }
    
    /**
     * After login an available presence is sent and code 3 posted. Any failure closes the shared
     * connection and starts a new connect thread.
     */
    static void loginXmpp(YanYiBarActivity activity, String userName, String password, String resource) {
    	try {
    		activity.xmppConnection.login(userName, password, resource);
    		Presence presence = new Presence(Presence.Type.available);
    		activity.xmppConnection.sendPacket(presence);
    		activity.handler.sendEmptyMessage(3);
    	} catch (Exception e) {
    		XmppConnection.closeConnection();
    		activity.connectXmpp();
    	}
    }
    
    /**
     * Keeps the list free of duplicates; a null list throws inside the try and the call becomes a
     * no-op.
     */
    public static void addIfAbsent(String value, List<String> list) {
    	try {
    		if (!list.contains(value)) {
	    		list.add(value);
	    	}
    	} catch (Exception e) {
    	}
    }
	
    /**
     * Returns at once; ConnectXmppRunnable runs on its own thread.
     */
    final void connectXmpp() {
    	new Thread(new ConnectXmppRunnable(this)).start();
    }
   
    /**
     * Because value is a String, List.remove(Object) is chosen rather than remove(int), so the
     * first equal element is removed; a null list is swallowed like in addIfAbsent.
     */
    public static void removeFromList(String value, List<String> list) {
    	try {
    		list.remove(value);
    	} catch (Exception e) {
    	}
    }
    
    // 上报设备信息（mac 地址和机型）
    static void reportDevice(YanYiBarActivity activity) {
    	// The MAC address and Build.MODEL go to the visitor URL on a separate thread;
    	// LoginResultRunnable handles the reply.
    	String url = Constant.visitorUrl;
    	Map map = new HashMap();
    	map.put("mac", CommonUtil.getMacAddress(activity));
    	map.put("phonetype", Build.MODEL);
    	new Thread(new LoginResultRunnable(activity, url, map)).start();
    }
    
    // 加入聊天室，昵称未变且已加入时不重复加入
    static void joinMultiUserChat(YanYiBarActivity activity) {
    	// The chat is rebuilt only when there is none, it is not joined, or the nickname changed,
    	// e.g. after logging in. The old chat loses its listener before it leaves so its packets
    	// stop reaching this activity. After joining, the listener and participant listener are
    	// attached, code 4 is posted and occupant ids are collected. Any failure is swallowed,
    	// which can leave chat set but not joined.
    	try {
    		String nick;
    		// The room nickname is "<userId>@<domain>/<nickname>" for a logged-in user and
    		// "<userId>@<domain>/<userName>" for a guest. Occupant and sender parsing depend on
    		// this shape.
    		if (UserUtil.currentUser != null) {
    			nick = UserUtil.currentUser.getUserId() + "@" + Constant.serverAddress + "/"
    					+ UserUtil.currentUser.getNickname();
    		} else {
    			nick = XmppService.userId + "@" + Constant.serverAddress + "/" + XmppService.userName;
    		}
    		if (activity.chat == null || !activity.chat.isJoined() || !nick.equals(activity.chat.getNickname())) {
    			if (activity.chat != null) {
    				try {
    					if (activity.messageListener != null) {
    						activity.chat.removeMessageListener(activity.messageListener);
    					}
    					activity.chat.leave();
    				} catch (Exception e) {
    				}
    			}
    			activity.chat = new MultiUserChat(activity.xmppConnection, activity.roomJid);
    			if (UserUtil.currentUser != null) {
    				activity.chat.join(nick);
    				addIfAbsent(UserUtil.currentUser.getUserId(), activity.userIds);
    			} else {
    				activity.chat.join(nick);
    			}
    			activity.messageListener = activity.new MessagePacketListener();
    			activity.chat.addMessageListener(activity.messageListener);
    			activity.handler.sendMessage(activity.handler.obtainMessage(4));
    			activity.chat.addParticipantStatusListener(new ChatParticipantStatusListener(activity.handler));
    			activity.collectOccupantIds();
    		}
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Needs a logged-in user and a zanCount that parses as an int above zero; null, empty or zero
     * returns without sending, while a non-numeric value makes parseInt throw.
     */
    public void zhangsheng(View view) {
    	
     
    	if(checkLogin()) {
    		
    		if (zanCount == null || "".equals(zanCount)) {
    			return;
    		}
    		if (Integer.parseInt(zanCount) <= 0) {
    			return;
    		}
    		StatService.trackCustomEvent(this, "clickZan", "buy");
			Thread thread4 = new Thread(new SendApplauseRunnable(this)); 
			thread4.start();
    	   
    	}
    }
    
    public void simiChat(View view) {
    }
    
    /**
     * Each occupant looks like "room@conf/1024@s/Tom"; the text after the first "/" split at "@"
     * gives "1024". Only ids that parse as an int are kept, so non-numeric names and numbers
     * beyond int range, e.g. "3000000000", are skipped.
     */
    final void collectOccupantIds() {
    	try {
    		Iterator<String> iterator = chat.getOccupants();
        	while (iterator.hasNext()) {
        		String occupiant = iterator.next();
        		
        		String userid = occupiant.substring(occupiant.indexOf("/") + 1).split("@")[0];
        		try {
            		Integer.parseInt(userid);
            		addIfAbsent(userid, userIds);
            	} catch (Exception e) {
            	}
        	}
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Runs on the XMPP thread and touches no views; every result goes through handler messages.
     */
    private final class MessagePacketListener implements PacketListener {
    	
    	public MessagePacketListener() {
    	}
    	
		/**
		 * With from "room@conf/1024@s/Tom" the sender is "1024" (after the first "/", before "@")
		 * and the receiver "Tom" (after the last "/"); a nickname containing "/" keeps only its
		 * last part.
		 */
		@Override
		public final void processPacket(final Packet packet) {
			Message message = (Message) packet;
			String from = message.getFrom();// 消息来自谁
			String sender = from.substring(from.indexOf("/") + 1).split("@")[0];
			String receiver = from.substring(from.lastIndexOf("/") + 1);
			// Packets without a body are dropped before any extension is checked.
			if (message.getBody() == null) {
				return;
			}
			// Packets carrying the jabber:x:delay extension, such as room history replayed on
			// join, only have their stamp read and add no row.
			DelayInformation dd = (DelayInformation) message.getExtension("x", "jabber:x:delay");
			if (dd != null) {
				dd.getStamp();
			} else {
				Date date = new Date();
				String giftNs = getExtensionNamespace(message, "gift");
				String zanNs = getExtensionNamespace(message, "zan");
				String chatName = getExtensionNamespace(message, "chatName");
				String welcomeNs = getExtensionNamespace(message, "welcome");
				String marqueeNs = getExtensionNamespace(message, "marquee");
				
				Msg msg = new Msg();
				msg.setSender(sender);
				msg.setReceiver(receiver);
				msg.setFromId(sender);
				msg.setUserName(receiver);
				msg.setTime(timeFormat.format(date));
				
				// The fields are those MultiMsgAdapter reads, as the show room fills them: content
				// the body, type the kind: "2" chat (plain or directed), "7" gift, "8" applause.
				// Extensions are checked in that order, so only the first match counts.
				msg.setType("2");
				msg.setContent(message.getBody());
				
				if (giftNs != null) {
					// A gift namespace "count+giftId+picture" must split on "+" into exactly three
					// parts, and the picture is shown. Any other shape stays a chat row.
					String[] nss = giftNs.split("\\+");
					if (nss.length == 3) {
						msg.setImageUrl(nss[2]);
						msg.setType("7");
					}
				} else if (zanNs != null) {
					msg.setType("8");
					handler.sendEmptyMessage(63);
			
				} else if (chatName != null) {
					// Split at the last "+", so "Ann+Bob" gives status "Ann" and url "Bob", and
					// "A+B+C" gives "A+B" and "C".
					String chatName2 = chatName.substring(0, chatName.lastIndexOf("+"));
					String toName = chatName.substring(chatName.lastIndexOf("+") + 1);
					msg.setStatus(chatName2);
					msg.setUrl(toName);
					
				} else if (welcomeNs != null) {
					// As in the show room, someone's welcome packet adds no line to the list.
					return;
					
				} else if (marqueeNs != null) {
					// A marquee posts its namespace text as the message object and adds no chat
					// row.
					handler.sendMessage(handler.obtainMessage(211, marqueeNs));
					return;
				}
				handler.sendMessage(handler.obtainMessage(2, msg));
			}
		}
	}
   
    /**
     * Moving focus to focusText takes it off the input field, so its focus listener sees the loss;
     * the face panel is hidden too.
     */
    public final void hideKeyboard() {
    	inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    	focusText.requestFocus();
    	faceLayout.setVisibility(View.GONE);
    }
    /**
     * The clicked view must carry a User under the R.string.tag key.
     */
    public void guestInfo(View v) {
    	User guest = (User) v.getTag(R.string.tag); 
    	guest.getUserId();
    	guest.getNickname();
    	UserInfoPopup userInfoPopup = new UserInfoPopup(this); 
    	userInfoPopup.setCallback(handler, weiboSsoHandler);
    }
    
    /**
     * When true, fasong sends a plain body; when false it adds a "chatName" extension with
     * chatName, whose namespace the receiving listener splits at the last "+" into status and url.
     */
    boolean directSend = true; 
    boolean autoPlay = true;
    String chatName;
    
    //点击发送
    public void fasong(View view) {
    	// The input is cleared before the empty check, so whitespace-only text is discarded and
    	// the field still emptied. chat is null until joinMultiUserChat succeeds; the catch
    	// absorbs the exception a send then raises.
    	if (checkLogin()) {
    		try{
    		hideKeyboard();
        	String msg = inputText.getText().toString();
        	inputText.setText("");
        	if (TextUtils.isEmpty(msg.trim())) {
    			return;
    		}
        	StatService.trackCustomEvent(this, "clickMultChat", "buy");
        	
    		if (directSend) {
    			chat.sendMessage(msg);
    		} else {
    			Message mess = new Message();
            	mess.setTo(roomJid);
				mess.setType(Message.Type.groupchat);
				mess.setBody(msg);
				MessageExtension msgExtension = new MessageExtension("chatName", chatName);
				mess.addExtension(msgExtension);
				chat.sendMessage(mess);
    		}	
    		 
    	}catch(Exception e){  }}
    }
    
    int refreshCount = 0;
    /**
     * Room users shown in the all-chat popup.
     */
    List<User> users;
    List<String> userIds;
    User currentUser;
    
    String pendingText;
   
	/**
	 * Shows the chat grid and input area and hides the guest list; guestList does the opposite and
	 * reloads from page 1.
	 */
	public void multiChat(View view) {
    	type2Layout.setVisibility(View.VISIBLE);
    	fasongLayout.setVisibility(View.VISIBLE);
    	msgGrid.setVisibility(View.VISIBLE);
    	guestListView.setVisibility(View.GONE);
    	StatService.trackCustomEvent(this, "clickDaTing", "buy");
    }
    
	public void guestList(View view) { 
		type2Layout.setVisibility(View.GONE);
    	fasongLayout.setVisibility(View.GONE);
    	msgGrid.setVisibility(View.GONE);
    	progressGuest .setVisibility(View.VISIBLE);
    	guestListView.setVisibility(View.VISIBLE);
    	guests.clear(); 
		loadPage(1);
    	StatService.trackCustomEvent(this, "clickTaZai", "buy");
    }
    
    LiWuPagerAdapter liwuPagerAdapter;
    
    /**
     * When seekPending is set, the next onPrepared seeks to seekPosition before starting.
     */
    boolean seekPending = false;
    int seekPosition = 0;

	MediaPlayer mediaPlayer;

	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	
	/**
	 * Seeks when either seekPending or needReconnect is set and clears both. For loginType "1"
	 * with playState "1", progressAll is left visible and 203 is posted after 2 s; otherwise it
	 * hides here. Removing 202 cancels the slow-load timer started with loading, and showing the
	 * controls schedules 200.
	 */
	@Override
	public void onPrepared(MediaPlayer arg0) {
		if (seekPending || needReconnect) {
			seekPending = false;
			needReconnect = false;
			mediaPlayer.seekTo(seekPosition);
		}
		mediaPlayer.start();
		if ("1".equals(UserUtil.loginType) && "1".equals(playState)) {
			handler.sendEmptyMessageDelayed(203, 2000);
		} else {
			progressAll.setVisibility(View.GONE);
		}
		loadingImage.setVisibility(View.GONE);
		wifiTipText.setVisibility(View.INVISIBLE);
		handler.removeMessages(202);
		setControlsVisible(true);
	}

	/**
	 * The player is released and nulled, so playVideo builds a new one. A non-empty replayUrl
	 * restarts playback from it with the loading UI and a new 5 s 202 timer; otherwise the loading
	 * image stays as a still frame.
	 */
	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (replayUrl != null && !"".equals(replayUrl)) {
			progressAll.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(202, 5000);
			playVideo(replayUrl);
		} else {
			wifiTipText.setVisibility(View.INVISIBLE);
			progressAll.setVisibility(View.GONE);
			loadingImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		System.out.println("fffffffffffffffffsurfaceChanged");
	}

	/**
	 * Loading starts on every surface creation; the 202 posted here fires after 5 s unless
	 * onPrepared removes it first.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.v("mplayer", ">>>surface created");
		try {
			progressAll.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(202, 5000);
			loadPlayUrl(roomId);
		} catch (Exception e) {
			Log.e("mplayer", ">>>error", e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}

	/**
	 * reset returns a used player to the idle state, the only state in which setDataSource is
	 * allowed. Exceptions are swallowed, so a bad URL leaves the player unprepared and the loading
	 * UI up until the 202 timer fires.
	 */
	void playVideo(String playUrl) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
			mediaPlayer.reset();
		}
		mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
		
		try {
			Uri uri = Uri.parse(playUrl);
			mediaPlayer.setDataSource(this, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
		}
		Log.v("mplayer", ">>>play video");
	}
    
	/**
	 * The first press sets exitPending and shows the toast; a press while it is still true leaves
	 * the room. The runnable is posted 2 s later on a Handler bound to the main looper.
	 */
	@Override
	public void onBackPressed() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(getApplicationContext(), "再按一次退出该酒吧", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new ClearBusyFlagRunnable(this), 2000);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Goes straight to the superclass back handling, bypassing the double-press check.
	 */
	public final void finishBack() {
		super.onBackPressed();
	}
	
	/**
	 * Only codes 0, 5, 100, 101 and 200 to 203 are removed, so those delayed messages cannot reach
	 * views after finish. Codes such as 2, 4 or 211 are not removed here.
	 */
	@Override
	public void finish() {
		super.finish();
		if (mediaPlayer !=null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			if (chat != null) {
				chat.leave();
				if (messageListener != null) {
					chat.removeMessageListener(messageListener);
				}
			}
		} catch (Exception e) {
		}
		if (handler.hasMessages(5)) {
			handler.removeMessages(5);
		}
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		if (handler.hasMessages(100)) {
			handler.removeMessages(100);
		}
		if (handler.hasMessages(101)) {
			handler.removeMessages(101);
		}
		if (handler.hasMessages(200)) {
			handler.removeMessages(200);
		}
		if (handler.hasMessages(201)) {
			handler.removeMessages(201);
		}
		if (handler.hasMessages(202)) {
			handler.removeMessages(202);
		}
		if (handler.hasMessages(203)) {
			handler.removeMessages(203);
		}
		MsgChatManagerListener.inForeground=false;
	}
    
    /**
     * finish may already have released the player, hence the null check. Unregistering a receiver
     * that is not registered throws IllegalArgumentException, which the try blocks absorb.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (mediaPlayer !=null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
    	if (netChangeReceiver != null) {
    		try {
    			unregisterReceiver(netChangeReceiver);
    		} catch (Exception e) {
    		}
    	}
    	if (screenOffReceiver != null) {
    		try {
    			unregisterReceiver(screenOffReceiver);
    		} catch (Exception e) {
    		}
    	}
    }
    
    /**
     * The room id goes to LoadRoomImageRunnable on a new thread.
     */
    public final void loadPlayUrl(String id) {
		Thread thread2 = new Thread(new LoadRoomImageRunnable(this, id));
		thread2.start();
	}
    
    /**
     * A non-empty value means a replay is available; onCompletion and barInfo test for it.
     */
    String replayUrl;
    ImageView barInfoImage;
    BarImageAdapter videoAdapter;
    List<Image> barImages;
    
    PopupWindow giftPopup;
    PopupWindow liwuNumPopup;
    PopupWindow sharePopup;
    CoinPriceAdapter coinAdapter;
    private LinearLayout pointLayout;
    int popularity;
    TextView coinNumText;
    TextView liwuNumEdit;
    TextView liwuAllPriceText;
    Button sendGiftBtn;
    Button addCoinBtn;
    
    /**
     * Without Wi-Fi the tip is shown and 201 rescheduled at 5 s; removing it first keeps only one
     * pending. With Wi-Fi and no playing player the 202 timer restarts and the tip hides. With
     * Wi-Fi and a playing player nothing changes.
     */
    public final void showNetworkTip(Context context) {
    	if (!isNetworkAvailable(context)) {
    		wifiTipText.setText("当前网络环境较慢，建议使用Wifi网络观看"); 
    		wifiTipText.setVisibility(View.VISIBLE);
			handler.removeMessages(201);
			handler.sendEmptyMessageDelayed(201, 5000);
    	} else if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
    		handler.removeMessages(202);
			handler.sendEmptyMessageDelayed(202, 5000);
    		wifiTipText.setVisibility(View.INVISIBLE);
    	}
    }
    
    /**
	 * 检测WiFi网络是否可用
	 * @param context
	 * @return
	 */
	private static boolean isNetworkAvailable(Context context) {
		// Only the Wi-Fi network is checked, so mobile data counts as unavailable; isAvailable
		// reports whether Wi-Fi connectivity is possible, not that a connection is up. A null
		// context or missing Wi-Fi info gives false.
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
	
	public final void loadGiftList(boolean isLogin) {
		// isLogin is passed to LoadCoinInfoRunnable as given.
		Thread thread2 = new Thread(new LoadCoinInfoRunnable(this, isLogin));
		thread2.start();
	}
	
	String lastGiftId;
	
	public final void submitGift(String userId, String content, String type, String num, String userImage) {
		Thread thread2 = new Thread(new SendGiftRunnable(this, userId, content, type, num, userImage));
		thread2.start();
    }
    
    int sourceType;
    
    PopupWindow infoPopup;
    
    /**
     * 礼物列表（what 54）：每页四个，每页一个页码点，第一页选中
     */
    final void setGifts(List<LiWu> gifts) {
    	// Ten gifts give pages 0-3, 4-7 and 8-9 and three dots with the first selected. The pages
    	// are subList views of gifts, so that list must not be changed structurally afterwards. An
    	// empty list gives no pages and no dots.
    	giftPages.clear();
    	pointViews = new ArrayList<ImageView>();
    	pointLayout.removeAllViews();
    	for (int i = 0; i < gifts.size(); i += 4) {
    		giftPages.add(gifts.subList(i, Math.min(i + 4, gifts.size())));
    		ImageView point = new ImageView(this);
    		pointLayout.addView(point);
    		pointViews.add(point);
    	}
    	selectPoint(0);
    	liwuPagerAdapter.setGroups(giftPages);
    	liwuPagerAdapter.notifyDataSetChanged();
    }
    
    /**
     * Each call decodes both bitmaps again for every dot; an index outside the range leaves every
     * dot unselected.
     */
    public final void selectPoint(int index) {
    	for (int i = 0; i < pointViews.size(); i++) {
    		if (index == i) {
    			pointViews.get(i).setImageBitmap(
    					BitmapFactory.decodeResource(getResources(), R.drawable.yanyi_bar_gift_sel1));
    		} else {
    			pointViews.get(i).setImageBitmap(
    					BitmapFactory.decodeResource(getResources(), R.drawable.yanyi_bar_gift_unsel1));
    		}
    	}
    }
    
    /**
     * Showing schedules 200 after 5 s; hiding removes any pending 200 first.
     */
    public final void setControlsVisible(boolean visible) {
    	if (visible) {
    		controlsHidden = false;
    		returnLayout.startAnimation(topInAnim);
    		returnLayout.setVisibility(View.VISIBLE); 
    		barInfoLayout.startAnimation(bottomInAnim);
    		barInfoLayout.setVisibility(View.VISIBLE);
    		handler.sendEmptyMessageDelayed(200, 5000);
    	} else {
    		controlsHidden = true;
    		handler.removeMessages(200);
    		returnLayout.startAnimation(topOutAnim);
    		returnLayout.setVisibility(View.GONE);
    		barInfoLayout.startAnimation(bottomOutAnim);
    		barInfoLayout.setVisibility(View.GONE);
    	}
    }
    
	private BroadcastReceiver netChangeReceiver = new NetChangeReceiver4(this); 
	/**
	 * Read and cleared in onResume and onPrepared.
	 */
	boolean needReconnect = false;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver4(this);
	InputMethodManager inputMethodManager;
	/**
	 * Both are created only by checkLogin when no user is logged in; onActivityResult forwards
	 * results to weiboSsoHandler.
	 */
	private a_2 weiboAuth;
	private SsoHandler weiboSsoHandler;
	
	/**
	 * A new popup is built on each call, as tall as the screen less the status bar. The state
	 * reads live when liveState is "1", replay when replayUrl is non-empty, and is blank
	 * otherwise. LoadRoomInfoRunnable fills the popup's data on its own thread.
	 */
	public void barInfo(View view) {
		StatService.trackCustomEvent(this, "clickBarInfo", "buy");
		View infoView = LayoutInflater.from(this).inflate(R.layout.yanyi_bar_info, null);
		
		infoPopup = new PopupWindow(infoView, LayoutParams.MATCH_PARENT, 
				CommonUtil.getScreenHeight(YanYiBarActivity.this) - CommonUtil.getStatusBarHeight(this), false);
		infoPopup.setBackgroundDrawable(new BitmapDrawable());
		infoPopup.setOutsideTouchable(true); 
		infoPopup.setFocusable(true);   

		TextView stateText1 = (TextView) infoView.findViewById(R.id.barshowstate_text);
		if ("1".equals(liveState)) {
			stateText1.setText("直播中");
			stateText1.setTextColor(this.getResources().getColor(R.color.yanyi_zhibo));
		} else if (replayUrl != null && !"".equals(replayUrl)) {
			stateText1.setText("回放中");
			stateText1.setTextColor(this.getResources().getColor(R.color.yanyi_huifang));
		} else {
			stateText1.setText("");
		}
		
		TextView barNameText1 = (TextView) infoView.findViewById(R.id.barname_text);
		barNameText1.setText(barName);
		TextView barAddressText = (TextView) infoView.findViewById(R.id.baradd_text);
		barAddressText.setText("地址: " + barAddress);
		
		barInfoImage = (ImageView) infoView.findViewById(R.id.barinfo_img);
		bitmapLoader.displayImage(barImageUrl, barInfoImage);
		barInfoImage.setOnClickListener(new ShowPopupClickListener(this));
		//关闭
		infoView.findViewById(R.id.return_last).setOnClickListener(new DismissClickListener2(this));
		//分享
		infoView.findViewById(R.id.share_btn).setOnClickListener(new NoopClickListener(this));
		//视频
		GridView vedioGrid = (GridView) infoView.findViewById(R.id.vedioList);

		// Cells are 23/48 of the width, at a 345:210 ratio; at 1080 px the integer steps give 517
		// by 314.
		videoAdapter = new BarImageAdapter(this, bitmapLoader, screenWidth * 23 / 48, screenWidth * 23 / 48 * 210 / 345);
		vedioGrid.setAdapter(videoAdapter);
		vedioGrid.setOnItemClickListener(new GiftCountItemClickListener2(this));
		
		Thread thread = new Thread(new LoadRoomInfoRunnable(this,handler));
		thread.start();
		
		infoPopup.showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
	}
	
	public void giftList(View view) {
		StatService.trackCustomEvent(this, "clickGift", "buy");
		// Toggles the popup; opening it also hides the keyboard and reloads coin and gift info.
		if (giftPopup.isShowing()) {
			giftPopup.dismiss();
		} else {
			hideKeyboard();				
			loadGiftList(false);
			giftPopup.showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
		}
	}
	
	PopupWindow allChatPopup;
	XListView allChatList;
	AllChatAdapter allChatAdapter;
	
	public void allChat(View view) {              //popwindows-->大厅
		// The popup takes the width of allChatText, which is 0 if that view is not laid out yet;
		// height is 162 dp.
		int width = allChatText.getWidth();
		
		View allChatView = LayoutInflater.from(this).inflate(R.layout.yanyi_allchat, null);
		int height = CommonUtil.dpToPx(this, 162);
		allChatPopup = new PopupWindow(allChatView, width, height , false);
		allChatPopup.setBackgroundDrawable(new BitmapDrawable());	
		allChatPopup.setOutsideTouchable(true); 
		allChatPopup.setFocusable(true); 
		
		allChatList = (XListView) allChatView.findViewById(R.id.allchatlist);
		allChatList.g();
		allChatList.setPullLoadEnable(false);
		allChatList.setPullRefreshEnable(false);
		allChatList.setOnItemClickListener(new UserSelectListener(this));
		allChatAdapter = new AllChatAdapter(this);
		allChatList.setAdapter(allChatAdapter);
		allChatAdapter.setUsers(users);
		allChatAdapter.notifyDataSetChanged();
		int offset = CommonUtil.dpToPx(this, 100);
		// Anchored bottom-left, 20 px in and 100 dp up from the bottom.
		allChatPopup.showAtLocation(bottomText, Gravity.BOTTOM | Gravity.LEFT , 20, offset);
	}
	
	/**
	 * 刷新数据
	 */
	@Override
	public final void onRefresh() {
		// Pull-to-refresh: loadPage(1) restarts the guest list at page 1.
		loadPage(1);
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
		// Any refreshType other than 1 makes loadPage advance to the next page.
		loadPage(2);
	}
	
	public final void showSlowNetworkHint(Context context) {
    	// Always shows the tip; only the wording depends on whether Wi-Fi is available.
    	if (!isNetworkAvailable(context)) {
    		wifiTipText.setText("当前网络环境较慢，建议使用Wifi网络观看"); 
    	} else {
    		wifiTipText.setText("当前网络较慢，请耐心等待"); 
    	}
    	wifiTipText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Results are forwarded only when checkLogin has created the SSO handler and data is non-null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("fffffffffffffffffffffffffffonActivityResult");
		if (weiboSsoHandler == null || data == null) {
			return;
		}
		weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	}
	
	/**
	 * With a logged-in user this returns true; otherwise it builds the Weibo auth and SSO handler,
	 * shows the login popup wired to the shared handler with code 20, and returns false so the
	 * caller stops.
	 */
	public final boolean checkLogin() {
		if (UserUtil.getCurrentUser() == null) {
			weiboAuth = new a_2(this, "YOUR_WEIBO_APP_KEY", 
					"https://api.weibo.com/oauth2/default.html", "");
			weiboSsoHandler = new SsoHandler(this, weiboAuth);
			LoginPopup loginPopup = new LoginPopup(this, bottomText);	
			loginPopup.setupHandler(handler, 20, weiboSsoHandler);
			loginPopup.showAlertDialog();
			return false;
		}
		return true;
	}
}
