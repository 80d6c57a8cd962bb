/*
 * Drives a room screen that plays a live RTMP stream through WMPlayer when the room has a host, or
 * otherwise cycles a music playlist through MediaPlayer, while joining the room's XMPP multi-user
 * chat. Room details reach showRoomInfo, which picks the player path, sets targetId and roomJid,
 * and then calls joinChatRoom. PacketHandler turns incoming room packets into Msg objects and
 * posts them to uiHandler under numeric codes. Three tabs share the screen: room chat, private
 * (simi) chat, whose per-peer state lives in userMsgs, msgHistory and currentChatId, and a paged
 * guest list. The flags paused, mcOnline, joined, simiChatOpen and simiChatActive decide which
 * paths run, and the lifecycle methods cancel pending uiHandler codes and release the players.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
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
import com.gz.badian.adapter.GuestAdapter;
import com.gz.badian.adapter.MsgAdapter;
import com.gz.badian.adapter.MsgListAdapter;
import com.gz.badian.adapter.MultiMsgAdapter;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.UserMsg;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.ChatParticipantStatusListener;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.chat.XmppService;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.chatface.FaceRelativeLayout;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.task.GuestListLoadTask;
import com.gz.badian.uitl.pop.GiftDialog;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.stat.StatService;
import com.velnonia.apps.wmplayer.sdk.player.WMPlayer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * 吧店详情Activity
 */
public class YanYiBaDian1Activity extends FragmentActivity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener {

	/**
	 * Joins the ids with commas and trims the trailing comma only when something was appended. For
	 * example, ["12","34"] builds "12,34," and returns "12,34", while an empty list returns "".
	 * The result is sent as the userids parameter of the guest request.
	 */
	private static String joinUserIds(List<String> userIds) {
		String ids = "";
		for (String userId : userIds) {
			ids += userId + ",";
		}
		if (!"".equals(ids)) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	/**
	 * Sets simiChatOpen. In the btn_send branch of onClick this flag sends typed text to the
	 * private chat instead of the room, and in addMessage it decides whether the alert icon shows.
	 */
	static void setSimiChatOpen(YanYiBaDian1Activity activity) {
		activity.simiChatOpen = true;
	}

	// 按屏幕宽度等比缩放视频画面
	static void resizeVideo(YanYiBaDian1Activity activity) {
		// Fills the screen width and keeps the stream's aspect ratio: height = width × videoHeight
		// / videoWidth. For example, a 640×360 stream on a 1080 px wide screen gives 1080×360/640
		// = 607 px. The + 0.0 turns the product into a double before the division, and the result
		// is then truncated to an int.
		activity.player.mSurfaceHolder.setFixedSize(activity.player.mVideoWidth,
				activity.player.mVideoHeight);
		ViewGroup.LayoutParams layoutParams = activity.player.mSurface.getLayoutParams();
		layoutParams.width = activity.screenWidth;
		layoutParams.height = (int) ((layoutParams.width * activity.player.mVideoHeight + 0.0)
				/ activity.player.mVideoWidth);
		activity.player.mSurface.setLayoutParams(layoutParams);
		activity.player.mSurface.invalidate();
	}

	/**
	 * Hides the spinner that shows while a stream or track is loading.
	 */
	static void hideLoadingProgress(YanYiBaDian1Activity activity) {
		activity.loadingProgress.setVisibility(View.GONE);
	}

	/**
	 * Drops the reference without releasing it. playNext builds a fresh MediaPlayer whenever this
	 * field is null.
	 */
	static void clearMediaPlayer(YanYiBaDian1Activity activity) {
		activity.mediaPlayer = null;
	}

	// 取消息中指定名称扩展的namespace
	static String getExtensionNamespace(Message message, String elementName) {
		// Returns the namespace of the first extension whose element name matches, or null when
		// none does. PacketHandler treats the namespace string itself as the payload, for example
		// the comma-separated gift fields or the mcwheat state word.
		for (PacketExtension packetExtension : message.getExtensions()) {
			if (elementName.equals(packetExtension.getElementName())) {
				return packetExtension.getNamespace();
			}
		}
		return null;
	}

	// 处理直播播放器的事件
	static void handlePlayerEvent(YanYiBaDian1Activity activity,
			android.os.Message message) {
		// The player event arrives as the int "event" in the message bundle. Event 260 hides the
		// spinner and shows the title bar. Event 267 re-posts code 3 to playerHandler only while
		// the spinner is still visible, then schedules uiHandler code 1000 five seconds later.
		// Event 268 cancels pending codes 1000 and 1001. Other values are ignored, and removing
		// before sending leaves at most one code 3 pending.
		switch (message.getData().getInt("event")) {
		case 260:
			activity.loadingProgress.setVisibility(View.GONE);
			activity.setTitleVisible(true);
			break;
		case 267:
			if (activity.loadingProgress.getVisibility() == View.VISIBLE) {
				activity.playerHandler.removeMessages(3);
				activity.playerHandler.sendEmptyMessage(3);
			}
			activity.uiHandler.sendEmptyMessageDelayed(1000, 5000L);
			break;
		case 268:
			activity.uiHandler.removeMessages(1001);
			activity.uiHandler.removeMessages(1000);
			break;
		default:
			break;
		}
	}

	// 显示房间信息：有主播时播放直播流，否则播放音乐列表，然后加入聊天室
	static void showRoomInfo(YanYiBaDian1Activity activity, YanYi yanYi) {
		// A null YanYi leaves the screen unchanged and skips joining the chat room.
		if (yanYi != null) {
			String userCount = yanYi.getPopularity();
			// Popularity is parsed as the fan count, or 0 when it is null or empty, and the
			// increment adds one. For example, "41" shows as 吧友(42).
			activity.fansCount = userCount != null && !"".equals(userCount) ? Integer
					.parseInt(userCount) : 0;
			activity.fansCount++;
			activity.bayouTab.setText("吧友(" + activity.fansCount + ")");
			if (yanYi.getPicUrl() != null && !"".equals(yanYi.getPicUrl())) {
				activity.imageLoader.displayImage(yanYi.getPicUrl(), activity.barImage);
			}
			// mcBackupId holds the YanYi's userId and becomes targetId, the receiver of gifts and
			// applause, when no host is present.
			activity.mcId = yanYi.getMcId();
			activity.mcName = yanYi.getMcName();
			activity.mcBackupId = yanYi.getUserId();
			System.out.println("ffffffffffffff:mcid" + activity.mcId);
			// A host counts as present only when mcId is non-null, non-empty and not "0".
			// addUserId and the sendzan branch of onClick use the same three-way test.
			if (activity.mcId != null && !"0".equals(activity.mcId)
					&& !"".equals(activity.mcId)) {
				activity.targetId = activity.mcId;
				activity.mcHeadImage.setVisibility(View.VISIBLE);
				activity.batAiImage.setVisibility(View.VISIBLE);
				activity.noMcImage.setVisibility(View.GONE);
				if (yanYi.getMcHeadUrl() != null && !"".equals(yanYi.getMcHeadUrl())) {
					HomeTabActivity.smallImageLoader.loadHeadImage(yanYi.getMcHeadUrl(),
							activity.mcHeadImage);
				} else {
					activity.mcHeadImage.setImageResource(R.drawable.mc_head);
				}
				activity.mcNameText.setVisibility(View.VISIBLE);
				activity.mcNameText.setText(activity.mcName);
				activity.mcAnimImage.setVisibility(View.VISIBLE);
				activity.mcAnimImage.setImageResource(R.drawable.anim_mcshow);
				activity.mcAnimDrawable = (AnimationDrawable) activity.mcAnimImage.getDrawable();
				activity.mcAnimDrawable.start();
				String server = activity.preferences.getString("zbrtmp",
						"stream.example/live");
				String path = "rtmp://" + server + "/" + yanYi.getMcStream();
				System.err.println("ffffffffffffff:tv=" + server + "--path=" + path);
				// mcOnline is set before the music player is released. playNext and onPrepared
				// return early while it is true, so music does not restart.
				activity.mcOnline = true;
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.release();
					activity.mediaPlayer = null;
					System.err.println("ffffffffffffff:mediaPlayer.release()");
				}
				// A new WMPlayer is built only when none exists or the current one is not playing,
				// so a refresh during live playback keeps the stream running. A stale player is
				// stopped before it is replaced.
				if (activity.player == null || !activity.player.isPlaying()) {
					if (activity.player != null) {
						activity.player.stop();
						System.err.println("ffffffffffffff:mPlayer.stop()");
					}
					activity.player = new WMPlayer();
					activity.player.setSurface(activity.videoSurface);
					activity.player.init(activity, activity.playerHandler);
					activity.player.setUrl(path);
					activity.player.startPlay();
					activity.loadingProgress.setVisibility(View.VISIBLE);
					// Code 1001 is cancelled and re-posted 180 000 ms (3 minutes) later, so one
					// such timer is pending per started stream. Player event 268, playNext,
					// onPause and onDestroy all cancel it.
					activity.uiHandler.removeMessages(1001);
					activity.uiHandler.sendEmptyMessageDelayed(1001, 180000L);
				}
			} else {
				// Without a host, gifts and applause go to the YanYi userId. An empty playlist is
				// fetched first; otherwise playback resumes at playIndex.
				activity.noMcImage.setVisibility(View.VISIBLE);
				activity.mcHeadImage.setVisibility(View.GONE);
				activity.batAiImage.setVisibility(View.GONE);
				activity.mcNameText.setVisibility(View.GONE);
				activity.mcAnimImage.setVisibility(View.GONE);
				activity.targetId = activity.mcBackupId;
				if (activity.playlist.size() <= 0) {
					activity.loadMusicList(activity.roomId);
				} else {
					activity.playNext();
				}
			}
			activity.roomJid = yanYi.getMucName() + "@" + yanYi.getSubdomain() + "."
					+ Constant.serverAddress;
			activity.joinChatRoom();
		}
	}

	static void startBackgroundRefresh(YanYiBaDian1Activity activity) {
		// Runs AddCollectTask on a new plain thread, off the UI thread.
		new Thread(new AddCollectTask(activity)).start();
	}

	static void finishLoadingChat(YanYiBaDian1Activity activity) {
		// Clears loadingChat, which onCreate sets to true.
		activity.loadingChat = false;
	}

	static void loadGuestPage(YanYiBaDian1Activity activity, int style) {
		// Style 1 restarts the guest list at page 1; any other style loads the next page.
		activity.loadGuests(style);
	}

	static void stopAcceptingHistory(YanYiBaDian1Activity activity) {
		// After this call, PacketHandler drops every delayed (history) room message it receives.
		activity.acceptHistory = false;
	}

	static void startLoggedInUserTask(YanYiBaDian1Activity activity) {
		// UserIdPoster runs only for a logged-in user; for guests nothing happens.
		if (UserUtil.currentUser != null) {
			new Thread(new UserIdPoster(activity)).start();
		}
	}

	/**
	 * Count shown in the 吧友 tab label. showRoomInfo sets it to the popularity plus one.
	 */
	int fansCount;

	// 跑马灯相关
	int paomaIndex;
	int paomaCount;
	String paomaContent;

	private RelativeLayout mcTitleLayout;

	private RelativeLayout mcVideoLayout;

	// 主播相关
	TextView mcNameText;
	long zanStartTime;
	/**
	 * Milliseconds between showing the title bar and posting code 200 in setTitleVisible.
	 */
	int hideDelay = 3000;
	/**
	 * Last requested guest page. loadGuests resets it to 1 for style 1 and increments it
	 * otherwise.
	 */
	private int guestPage = 0;
	SimpleDateFormat timeFormat;

	private boolean titleHidden;

	ImageView batAiImage;
	// 切换标签相关
	private RadioButton datingTab;
	RadioButton simiTab;
	RadioButton bayouTab;
	TextView datingTabLine;
	TextView simiTabLine;
	TextView bayouTabLine;

	// 大厅消息列表
	List<Msg> msgs;
	MultiMsgAdapter msgAdapter;
	LinearLayout msgLayout;

	RelativeLayout sendLayout;

	// 隐藏软键盘相关
	private InputMethodManager inputMethodManager;

	private PowerManager powerManager;

	XMPPConnection xmppConnection;
	private TextView bottomText;
	/**
	 * Receives the numbered codes posted by PacketHandler, timers, the login popup and gift
	 * dialogs. It is built with this activity as its argument.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new ChatMessageHandler(this);
	/**
	 * Set on the first joinChatRoom call, before the connection is checked, so later calls return
	 * early whether or not that first join succeeded.
	 */
	boolean joined = false;
	MultiUserChat chatRoom;
	ChatManager chatManager;
	Chat simiChat;
	/**
	 * Peer of the open private chat, built from the UserInfoActivity result extras in
	 * onActivityResult.
	 */
	Msg simiTarget;
	/**
	 * Numeric ids of room occupants other than the host, kept unique by addUserId and sent
	 * comma-joined when guests are loaded.
	 */
	List<String> userIds;
	/**
	 * Private messages per peer id. Lists are created on first use by addMessage, onActivityResult
	 * and btn_send.
	 */
	Map<String, List<Msg>> msgHistory;
	SimpleDateFormat dateFormat;
	MsgListAdapter simiListAdapter;
	/**
	 * One entry per private-chat peer, holding the latest message and an unread count stored as a
	 * string. The most recently active known peer sits at index 0.
	 */
	List<UserMsg> userMsgs;
	// 屏锁相关
	private PowerManager.WakeLock wakeLock;
	RelativeLayout simiChatLayout;
	MsgAdapter simiMsgAdapter;

	boolean loadingChat;

	/**
	 * True from onCreate until stopAcceptingHistory. While it is true, delayed room messages are
	 * shown, except leave and mcwheat ones.
	 */
	boolean acceptHistory;
	// 用户图片缓存
	Map<String, String> avatarCache;
	boolean mcOnline = false;

	WMPlayer player;
	MediaPlayer mediaPlayer;

	// 微博登录验证
	private a_2 weiboAuth;
	private SsoHandler weiboAuthHelper;

	int extraCount = 0;
	boolean extraFlag = false;
	PopupWindow morePopup;
	TextView collectText;
	FaceRelativeLayout faceRelativeLayout;

	/**
	 * 从房间用户id列表中移除用户id
	 */
	public static void removeUserId(String uid, List<String> userids) {
		// Removes by value, since uid is a String. Any exception, such as one from a null list, is
		// swallowed.
		try {
			userids.remove(uid);
		} catch (Exception e) {
		}
	}

	// 广播接收器
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	private BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver(this);
	private BroadcastReceiver netChangeReceiver = new NetChangeReceiver2(this);

	private void loadGuests(final int style) {
		// Skips the request while an earlier GuestListLoadTask is still running, so a repeated
		// load does not double-fetch. In that case guestPage is left unchanged.
		if (guestTask != null && guestTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		// Style 1 starts over at page 1, and any other style asks for the next page, giving pages
		// 1, 2, 3 on successive load-more calls.
		if (style == 1) {
			guestPage = 1;
		} else {
			guestPage++;
		}
		String url = Constant.queryRoomUsersUrl;
		Map<String, Object> guestMap = new HashMap<String, Object>();
		// The requester id is the logged-in user's id, else the XMPP service's userId when it is
		// non-empty. Otherwise no userid parameter is sent.
		if (UserUtil.getCurrentUser() != null) {
			guestMap.put("userid", UserUtil.getCurrentUser().getUserId());
		} else if (!"".equals(XmppService.userId)) {
			guestMap.put("userid", XmppService.userId);
		}
		guestMap.put("pageno", guestPage);
		guestMap.put("pagesize", 20);
		guestMap.put("userids", joinUserIds(userIds));
		guestMap.put("roomid", roomId);
		String params = CommonUtil.buildQueryString(guestMap);
		guestTask = new GuestListLoadTask(style, guestList, guestAdapter,
				this.guestProgress, null);
		// Runs on the thread pool instead of the default serial executor, so it does not queue
		// behind other AsyncTasks.
		guestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { url, params });
	}

	private GuestListLoadTask guestTask;

	final void joinChatRoom() {
		if (joined) {
			return;
		}
		// joined is set before anything can fail, so a failed attempt is not repeated by later
		// calls.
		joined = true;
		try {
			xmppConnection = XmppConnection.connection;
			System.err.println("fffffffffffffff:intoChatRoom  conn="
					+ xmppConnection);
			// The connection counts as usable only when it exists and reports a non-empty user.
			// Otherwise the com.gz.badian.xmppclose broadcast goes out, the same signal sent on
			// any join or send failure.
			if (xmppConnection != null && xmppConnection.getUser() != null
					&& !"".equals(xmppConnection.getUser())) {
				String myUserId, nickName;
				// The room nickname takes the form id@serverAddress/URL-encoded-nickname.
				// PacketHandler and addOccupants parse senders back out of this form.
				if (UserUtil.currentUser != null) {
					myUserId = String.valueOf(UserUtil.currentUser.getUserId());
					nickName = myUserId
							+ "@"
							+ Constant.serverAddress
							+ "/"
							+ URLEncoder.encode(UserUtil.currentUser.getNickname(),
									"utf-8");
				} else {
					myUserId = String.valueOf(XmppService.userId);
					nickName = myUserId + "@" + Constant.serverAddress + "/"
							+ URLEncoder.encode(XmppService.nickName, "utf-8");
				}
				System.err.println("fffffffffffffff:intoChatRoom  muc=null");
				chatRoom = new MultiUserChat(xmppConnection, roomJid);
				// Only a logged-in user is added to userIds; both branches join the room the same
				// way.
				if (UserUtil.currentUser != null) {
					chatRoom.join(nickName);
					addUserId(UserUtil.currentUser.getUserId(), userIds);
				} else {
					chatRoom.join(nickName);
				}
				System.err.println("fffffffffffffff:intoChatRoom  muc=join");
				// The listener is kept in a field so onDestroy can remove it after leaving the
				// room.
				messageListener = new PacketHandler();
				chatRoom.addMessageListener(messageListener);
				// Code 4 tells uiHandler that the join finished. Current occupants are then copied
				// into userIds.
				uiHandler.sendMessage(uiHandler.obtainMessage(4));
				chatRoom.addParticipantStatusListener(new ChatParticipantStatusListener(uiHandler));
				addOccupants();
			} else {
				sendBroadcast(new Intent("com.gz.badian.xmppclose"));
			}
		} catch (Exception e) {
			System.err.println("fffffffffffffff:intoChatRoom mc_close  e=" + e);
			sendBroadcast(new Intent("com.gz.badian.xmppclose"));
		}
	}

	PacketHandler messageListener;

	/**
	 * Smack calls this listener off the UI thread. It only reads and writes fields and hands all
	 * display work to uiHandler as numbered messages.
	 */
	final class PacketHandler implements PacketListener {
		public PacketHandler() {
		}

		@Override
		public final void processPacket(Packet packet) {
			try {
				// Any incoming packet cancels the pending code 3 that btn_send posted and re-arms
				// waitingReply, so the next room send schedules a fresh 10 s check.
				uiHandler.removeMessages(3);
				waitingReply = true;
				Message message = (Message) packet;
				String fromName = message.getFrom();
				// Sender parsing works like this: from room/123@server/nick%20x, the part after
				// the first slash is 123@server/nick%20x. userName is then 123, and the
				// URL-decoded part after the next slash, "nick x", becomes the display name.
				fromName = fromName.substring(fromName.indexOf("/") + 1);
				String userName = fromName.split("@")[0];
				String offlineName = URLDecoder.decode(fromName.substring(fromName.indexOf("/") + 1), "utf-8");
				if (message.getBody() != null) {
					System.err.println("ffffffffffffffff:message="
							+ message.toXML());
					String giftExt = getExtensionNamespace(message, "gift");
					String zanExt = getExtensionNamespace(message, "zan");
					String welcomeExt = getExtensionNamespace(message, "welcome");
					String leaveExt = getExtensionNamespace(message, "leave");
					String mcExt = getExtensionNamespace(message, "mcwheat");
					Date msgTime = null;
					// A jabber:x:delay extension marks room history. Such messages keep their
					// original timestamp and are dropped once acceptHistory is false. Leave and
					// mcwheat history is dropped in every case, so old host changes are not
					// replayed.
					DelayInformation inf = (DelayInformation) message
							.getExtension("x", "jabber:x:delay");
					if (inf != null) {
						msgTime = inf.getStamp();
						if (!acceptHistory) {
							return;
						} else {
							if (leaveExt != null || mcExt != null) {
								return;
							}
						}
					} else {
						msgTime = new Date();
					}
					Msg msg = new Msg();
					// Type 3 marks the current host's messages and type 2 everyone else's. The
					// gift and applause branches below overwrite it.
					if (userName.equals(mcId)) {
						msg.setType("3");
					} else {
						msg.setType("2");
					}
					msg.setUserId(userName);
					msg.setUserName(offlineName);
					msg.setTime(timeFormat.format(msgTime));
					msg.setContent(message.getBody());
					// A gift extension must split into exactly four comma fields. Field 0 "3"
					// gives type 7 and code 36, and any other value gives type 9 and code 37.
					// Field 1 goes along with that code, and field 3 is the image URL. Any other
					// field count leaves the message as plain text.
					if (giftExt != null) {
						String[] gifts = giftExt.split(",");
						if (gifts.length == 4) {
							String awardtype = gifts[0];
							String awardno = gifts[1];
							msg.setImageUrl(gifts[3]);
							if ("3".equals(awardtype)) {
								msg.setType("7");
								uiHandler.sendMessage(uiHandler
										.obtainMessage(36, awardno));
							} else {
								msg.setType("9");
								uiHandler.sendMessage(uiHandler
										.obtainMessage(37, awardno));
							}
						}
					} else if (zanExt != null) {
						msg.setType("8");
						uiHandler.sendEmptyMessage(31);
					} else if (welcomeExt != null) {
						uiHandler.sendMessage(uiHandler.obtainMessage(5, msg));
						return;
					} else {
						if (leaveExt != null) {
							return;
						} else if (mcExt != null) {
							if ("on".equals(mcExt)) {
								mcOnline = true;
								refreshRoom(roomId);
							} else if ("out".equals(mcExt)) {
								mcOnline = false;
								refreshRoom(roomId);
							} else if ("feip".equals(mcExt)) {
								loadMcHistory(roomId);
							}
							return;
						}
					}
					// Everything that reaches this point, including gifts and applause, is posted
					// as code 2 for display.
					uiHandler.sendMessage(uiHandler.obtainMessage(2, msg));
				}
			} catch (Exception e) {
				// Any exception, such as a non-Message packet failing the cast, is logged and that
				// packet is dropped.
				System.err.println("ffffffffffffffff:processPacket=" + e);
			}
		}
	}

	/**
	 * True when no reply check is pending. btn_send clears it when it schedules code 3, and each
	 * incoming packet sets it again.
	 */
	boolean waitingReply = true;

	/**
	 * Occupant JIDs use the same room/id@server/nick form. Only ids that parse as integers are
	 * added, so non-numeric nicknames are skipped. A failure to read the occupants is ignored.
	 */
	private void addOccupants() {
		try {
			Iterator<String> iter = chatRoom.getOccupants();
			while (iter.hasNext()) {
				String userJid = iter.next();
				String userId = userJid
						.substring(userJid.indexOf("/") + 1)
						.split("@")[0];
				try {
					Integer.parseInt(userId);
					addUserId(userId, userIds);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Folds one private message into the conversation list and the per-peer history. isMY marks a
	 * message this user sent; the peer is then the recipient (toUserId/toUserName) rather than the
	 * sender.
	 */
	public final void addMessage(Msg msg, boolean isMY) {
		String msgContent = msg.getContent();
		// For type 3, the preview keeps only the text before the first comma, so "hi,extra" gives
		// "hi". A comma at position 0 leaves the content whole.
		if ("3".equals(msg.getType()) && msgContent.indexOf(",") > 0) {
			msgContent = msgContent.substring(0, msgContent.indexOf(","));
		}
		String msgTargetId = msg.getUserId();
		// Messages whose sender id starts with adminsysmsg never enter private chat.
		if (msgTargetId != null && msgTargetId.startsWith("adminsysmsg")) {
			return;
		}
		String targetName = msg.getUserName();
		if (isMY) {
			msgTargetId = msg.getToUserId();
			targetName = msg.getToUserName();
		}
		UserMsg userMsg = new UserMsg();
		userMsg.setUserId(msgTargetId);
		userMsg.setUserName(targetName);
		userMsg.setContent(msgContent);
		userMsg.setTime(msg.getTime());
		boolean newTarget = true;
		String msgCount = "0";
		// An existing entry for the peer is removed, keeping its unread count (null or empty
		// counts as 0), so it can be re-added at the top. The break right after the removal means
		// the loop's iterator is not used again.
		for (UserMsg userMsg1 : userMsgs) {
			if (userMsg1.getUserId().equals(msgTargetId)) {
				msgCount = userMsg1.getUnreadCount();
				if (msgCount == null || "".equals(msgCount)) {
					msgCount = "0";
				}
				userMsgs.remove(userMsg1);
				newTarget = false;
				break;
			}
		}
		// A new peer is appended at the end with 1 unread for an incoming message or 0 for one's
		// own. A known peer moves to index 0.
		if (newTarget) {
			if (!isMY) {
				userMsg.setUnreadCount("1");
			} else {
				userMsg.setUnreadCount("0");
			}
			userMsgs.add(userMsg);
		} else {
			// The unread count resets to 0 when that chat is open or the message is one's own.
			// Otherwise it goes up by one, so "2" becomes "3".
			if (msgTargetId.equals(currentChatId) || isMY) {
				userMsg.setUnreadCount("0");
			} else {
				int count = Integer.parseInt(msgCount);
				count++;
				userMsg.setUnreadCount(String.valueOf(count));
			}
			userMsgs.add(0, userMsg);
		}
		simiListAdapter.setMsgs(userMsgs);
		simiListAdapter.notifyDataSetChanged();
		if (!msgHistory.containsKey(msgTargetId)) {
			msgHistory.put(msgTargetId, new ArrayList<Msg>());
		}
		currentMsgs = msgHistory.get(msgTargetId);
		currentMsgs.add(msg);
		// The alert icon shows for a message from a peer other than the open one. It also shows
		// for the open peer's message when the private tab is not showing, and for any incoming
		// message when no chat is open.
		if (currentChatId != null && !"".equals(currentChatId)) {
			if (!msgTargetId.equals(currentChatId)) {
				simiAlertImage.setVisibility(View.VISIBLE);
			} else {
				simiMsgAdapter.setMessages(currentMsgs, "", msg.getUserName());
				simiMsgAdapter.notifyDataSetChanged();
				if (this.simiChatActive && !this.simiChatOpen) {
					simiAlertImage.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (!isMY) {
				simiAlertImage.setVisibility(View.VISIBLE);
			}
		}
		// findMsgLayout is the empty-state view, visible only when there are no conversations.
		if (userMsgs == null || userMsgs.size() == 0) {
			findMsgLayout.setVisibility(View.VISIBLE);
		} else {
			findMsgLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused is true, refreshRoom, playNext and onPrepared start no work.
		paused = true;
		// The wake lock taken in onResume is released here, so it is held only while the activity
		// is in the foreground.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		// UserUtil.frozen is static state shared with other code, and onResume sets it back to
		// false. When it is false, the applause animation is stopped and code 12 is cancelled.
		if (!UserUtil.frozen) {
			if (this.zanAnimDrawable.isRunning()) {
				zanAnimDrawable.stop();
				zanAnimImage.setVisibility(View.GONE);
			}
			uiHandler.removeMessages(12);
		}
		System.err.println("fffffffffffffffffffff:onPause");
		// Cancelling these codes stops timers such as the title hide (200), the reply check (3)
		// and the stream timers (1000, 1001) from firing while paused.
		uiHandler.removeMessages(-2);
		uiHandler.removeMessages(-5);
		uiHandler.removeMessages(3);
		uiHandler.removeMessages(200);
		uiHandler.removeMessages(1000);
		uiHandler.removeMessages(1001);
		StatService.trackEndPage(this, "yanyi_bar");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the room is in
		// front.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "badian");
		wakeLock.acquire();
		// paused must be cleared before refreshRoom, which does nothing while it is true.
		paused = false;
		UserUtil.frozen = false;
		refreshRoom(roomId);
		refreshGuests();
		StatService.trackBeginPage(this, "yanyi_bar");
	}

	public final void loadMusicList(String id) {
		// Fetches the playlist for the given room on a new thread.
		new Thread(new MusicListLoader(this, id)).start();
	}

	public final void markMsgRead(String currentUserId, String targetId) {
		// The stored unread count is set to "0" only when a temp record exists for the pair, and
		// the cursor is closed afterwards.
		Cursor cursor = msgDao.queryTempMsg(currentUserId, targetId);
		if (cursor.getCount() != 0) {
			msgDao.updateMsgCount(currentUserId, targetId, "0");
		}
		cursor.close();
	}

	/**
	 * 加入房间用户id（不包括主播）
	 */
	public final void addUserId(String userId, List<String> userIds) {
		// Each id is added at most once, and the host's id is never added while a host is set.
		// Exceptions, such as one from a null list, are swallowed.
		try {
			if (!userIds.contains(userId)) {
				if (mcId == null || "".equals(mcId) || "0".equals(mcId)) {
					userIds.add(userId);
				} else {
					if (!mcId.equals(userId)) {
						userIds.add(userId);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public final void setTitleVisible(boolean visible) {
		// Showing the bar schedules code 200 after hideDelay (3000 ms by default). Hiding it
		// cancels that code first, so a pending 200 cannot act on a bar that is already hidden.
		// titleHidden mirrors the state so that a tap on mcvideo_layout toggles it.
		if (visible) {
			titleHidden = false;
			mcTitleLayout.startAnimation(topInAnimation);
			mcTitleLayout.setVisibility(View.VISIBLE);
			uiHandler.sendEmptyMessageDelayed(200, hideDelay);
		} else {
			titleHidden = true;
			uiHandler.removeMessages(200);
			mcTitleLayout.startAnimation(topOutAnimation);
			mcTitleLayout.setVisibility(View.GONE);
		}
	}

	public final boolean checkLogin() {
		// Returns true for a logged-in user. Otherwise it shows LoginPopup wired to uiHandler code
		// 20 and returns false, creating the Weibo SSO helper the first time it is needed.
		if (UserUtil.getCurrentUser() == null) {
			if (weiboAuth == null) {
				weiboAuth = new a_2(
						YanYiBaDian1Activity.this,
						"YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				weiboAuthHelper = new SsoHandler(
						YanYiBaDian1Activity.this, weiboAuth);
			}
			LoginPopup login = new LoginPopup(this, bottomText);
			login.setupHandler(uiHandler, 20, weiboAuthHelper);
			login.showAlertDialog();
			return false;
		} else {
			return true;
		}
	}

	private Animation topInAnimation;
	private Animation topOutAnimation;
	Animation userInAnimation;
	// 房间相关
	String roomId;

	String mcId;

	String mcName;

	String mcBackupId;

	String roomJid;

	private boolean giftPanelShown;

	public final void refreshGuests() {
		// Starts GoldCoinLoader on a new thread. onResume calls this each time the screen returns.
		new Thread(new GoldCoinLoader(this)).start();
	}

	public final void loadMcHistory(String id) {
		// Starts RoomInfoLoader on a new thread. It runs from onCreate and when a feip host change
		// arrives.
		new Thread(new RoomInfoLoader(this, id)).start();
	}

	public final void switchToSimi() {
		// Shows the private tab. The input bar appears only while a conversation is active;
		// otherwise the list shows, or the empty-state view when the list is empty.
		msgLayout.setVisibility(View.GONE);
		simiLayout.setVisibility(View.VISIBLE);
		bayouLayout.setVisibility(View.GONE);
		sendButton
				.setImageResource(R.drawable.chat_send_bg);
		if (simiChatActive) {
			sendLayout.setVisibility(View.VISIBLE);
			findMsgLayout.setVisibility(View.GONE);
		} else {
			sendLayout.setVisibility(View.GONE);
			if (userMsgs == null || userMsgs.size() == 0) {
				findMsgLayout.setVisibility(View.VISIBLE);
			} else {
				findMsgLayout.setVisibility(View.GONE);
			}
		}
		datingTabLine.setVisibility(View.INVISIBLE);
		simiTabLine.setVisibility(View.VISIBLE);
		bayouTabLine.setVisibility(View.INVISIBLE);
	}

	public final void refreshRoom(String roomId1) {
		// Does nothing while paused, so packets that arrive in the background do not start
		// RoomDetailLoader.
		if (!paused) {
			new Thread(new RoomDetailLoader(this, roomId1)).start();
		}
	}

	int screenWidth;
	ImageLoader imageLoader;
	ProgressBar loadingProgress;
	private ImageButton sendFlowerButton;
	private ImageButton sendZanButton;
	// 主播动画
	AnimationDrawable mcAnimDrawable;
	ImageView mcAnimImage;
	// 栏目动画相关
	Animation paomaAnimation;
	TextView paomaText;
	TextView paomaText2;
	// 送礼相关
	private LinearLayout giftLayout;
	// 访客 赞 相关
	ImageView zanCountImage;
	TextView zanCountText;
	ImageView zanAnimImage;
	// 动画相关
	AnimationDrawable zanAnimDrawable;
	// 赞相关
	String zanCount;
	boolean zanReady = true;
	// simi Layout
	LinearLayout simiLayout;
	FrameLayout bayouLayout;
	// simi页面相关
	GridView simiList;
	TextView simiNameText;
	GridView simiMsgList;
	private TextView simiReturnText;
	// 吧椅相关
	ImageView guestImage;
	ImageView guestInImage;
	String guestId;
	String targetId;
	String filterRegex;

	boolean simiChatOpen;
	boolean simiChatActive;
	String currentChatId;
	ImageView simiAlertImage;
	private BadianDbHelper msgDao;
	SharedPreferences preferences;
	private List<Msg> currentMsgs;
	RelativeLayout findMsgLayout;
	private Button findMsgButton;
	private XListView guestList;
	private GuestAdapter guestAdapter;
	private EditText messageInput;
	ImageButton sendButton;
	ImageButton faceButton;
	View faceLayout;

	ImageView mcHeadImage;
	boolean paused = false;
	String myId;

	public final void hideInput() {
		// Focus moves to focusText, the view that takes initial focus in onCreate, so the input
		// field loses it. The face panel also closes.
		inputMethodManager.hideSoftInputFromWindow(
				messageInput.getWindowToken(), 0);
		focusText.requestFocus();
		faceLayout.setVisibility(View.GONE);
		faceButton.setImageResource(R.drawable.chat_face_bg);
	}

	public final void loadUserInfo(String userId) {
		// The avatar cache is emptied entirely once it holds more than 1000 entries, which bounds
		// its size. UserInfoLoader then runs on a new thread.
		if (this.avatarCache.size() > 1000) {
			avatarCache.clear();
		}
		new Thread(new UserInfoLoader(this, userId)).start();
	}

	private TextView focusText;
	private ImageView returnButton;
	private ImageView moreImage;
	ImageView barImage;

	public final void hideGiftPanel() {
		if (giftLayout.getVisibility() == View.VISIBLE) {
			giftLayout.setVisibility(View.GONE);
		}
	}

	public final void playNext() {
		// Stream timers 1000 and 1001 are cancelled and any WMPlayer is stopped first. Nothing
		// more happens while a host is live or the activity is paused.
		uiHandler.removeMessages(1000);
		uiHandler.removeMessages(1001);
		if (player != null) {
			player.stop();
		}
		if (mcOnline || paused) {
			return;
		}
		// A track that is already playing is left alone. An empty playlist posts code 102.
		if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
			loadingProgress.setVisibility(View.VISIBLE);
			try {
				if (playlist.size() <= 0) {
					uiHandler.sendEmptyMessage(102);
				} else {
					// playIndex wraps to 0 past the end and then advances, so a 3-track list plays
					// indices 0, 1, 2, 0, and so on.
					if (playIndex >= playlist.size()) {
						playIndex = 0;
					}
					String path = playlist.get(playIndex);
					playIndex++;
					Uri uri = Uri.parse(path);
					// An existing player is reset and reused. prepareAsync returns at once;
					// onPrepared then starts playback, and onCompletion releases the player and
					// calls this method again.
					if (mediaPlayer == null) {
						mediaPlayer = new MediaPlayer();
					} else {
						mediaPlayer.reset();
					}
					mediaPlayer.setDataSource(YanYiBaDian1Activity.this, uri);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnPreparedListener(this);
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setOnBufferingUpdateListener(this);
				}
			} catch (Exception e) {
				// Any failure, such as a bad data source, hides the spinner and releases the
				// player, so the next call starts fresh.
				loadingProgress.setVisibility(View.GONE);
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		}
	}

	/**
	 * Track URIs for the music fallback. playIndex points at the next one to play.
	 */
	List<String> playlist = new ArrayList<String>();
	/**
	 * Handed to WMPlayer.init in showRoomInfo as the player's event handler.
	 */
	Handler playerHandler = new ActivityMessageHandler(
			this);

	boolean waitingGift = false;
	/**
	 * Installed as MsgChatManagerListener.chatMsgHandler in onCreate and cleared in onDestroy.
	 */
	Handler chatHandler = new MsgHandler(this);

	int playIndex = 0;

	@Override
	protected void onDestroy() {
		uiHandler.removeMessages(-2);
		uiHandler.removeMessages(-5);
		uiHandler.removeMessages(3);
		uiHandler.removeMessages(12);
		uiHandler.removeMessages(200);
		uiHandler.removeMessages(1000);
		uiHandler.removeMessages(1001);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (player != null) {
			player.stop();
		}
		// Clearing the static handler stops the shared chat listener from posting to this
		// destroyed activity.
		MsgChatManagerListener.chatMsgHandler = null;
		try {
			if (chatRoom != null) {
				chatRoom.leave();
				if (messageListener != null) {
					chatRoom.removeMessageListener(messageListener);
				}
			}
		} catch (Exception e) {
		}
		// Unregistering the receivers sits in its own try block, so a failure while leaving the
		// room does not skip it. Errors are ignored in both blocks.
		try {
			if (netChangeReceiver != null) {
				unregisterReceiver(netChangeReceiver);
			}
			if (screenOffReceiver != null) {
				unregisterReceiver(screenOffReceiver);
			}
			if (closeDialogReceiver != null) {
				unregisterReceiver(closeDialogReceiver);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9 and result code 9 come back from UserInfoActivity, started by guest_img
		// or mchead_img. The returned id, name and url open a private chat with that user. Any
		// other result with data goes to the Weibo SSO callback.
		if (requestCode == 9 && resultCode == 9 && data != null) {
			// A private chat needs a logged-in user and an XMPP connection with a user. Otherwise
			// the result is ignored.
			if (UserUtil.currentUser != null && this.xmppConnection != null
					&& this.xmppConnection.getUser() != null) {
				try {
					String msgUserId = data.getStringExtra("id");
					String msgUserName = data.getStringExtra("name");
					String msgUserUrl = data.getStringExtra("url");
					simiTarget = new Msg();
					simiTarget.setUserId(msgUserId);
					simiTarget.setUserName(msgUserName);
					simiTarget.setImageUrl(msgUserUrl);
					simiNameText.setText(simiTarget.getUserName());
					simiChatActive = true;
					simiChatOpen = true;
					switchToSimi();
					simiTab.setChecked(true);
					simiChatLayout.setVisibility(View.VISIBLE);
					simiList.setVisibility(View.GONE);
					currentChatId = simiTarget.getUserId();
					// The peer JID uses the id@server/encoded-name form that incoming messages
					// carry.
					String targetUser = simiTarget.getUserId() + "@"
							+ Constant.serverAddress + "/"
							+ URLEncoder.encode(simiTarget.getUserName(), "utf-8");
					chatManager = this.xmppConnection.getChatManager();
					simiChat = chatManager.createChat(targetUser, null);
					markMsgRead(UserUtil.currentUser.getUserId(), simiTarget.getUserId());
					if (!msgHistory.containsKey(simiTarget.getUserId())) {
						msgHistory.put(simiTarget.getUserId(), new ArrayList<Msg>());
					}
					// With more than 5 stored messages, the list stacks from the bottom so the
					// newest ones are visible.
					if (msgHistory.get(simiTarget.getUserId()) != null
							&& msgHistory.get(simiTarget.getUserId()).size() > 5) {
						simiMsgList.setStackFromBottom(true);
					} else {
						simiMsgList.setStackFromBottom(false);
					}
					simiMsgAdapter.setMessages(
							msgHistory.get(simiTarget.getUserId()),
							simiTarget.getImageUrl(), simiTarget.getUserName());
					simiMsgAdapter.notifyDataSetChanged();
					// The peer just opened is marked read and the other peers' unread counts are
					// summed. The alert icon stays only if some other conversation still has
					// unread messages.
					int sum = 0;
					for (UserMsg mm : userMsgs) {
						if (simiTarget.getUserId().equals(mm.getUserId())) {
							mm.setUnreadCount("0");
						} else {
							if (mm.getUnreadCount() != null && !"".equals(mm.getUnreadCount())) {
								int mc = Integer.parseInt(mm.getUnreadCount());
								sum += mc;
							}
						}
					}
					if (sum > 0) {
						simiAlertImage.setVisibility(View.VISIBLE);
					} else {
						simiAlertImage.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}
		} else if (weiboAuthHelper != null && data != null) {
			weiboAuthHelper.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open private conversation and returns to the list. Only when none
		// is open does it leave the activity.
		if (currentChatId != null && !"".equals(currentChatId)
				&& this.simiChatOpen) {
			simiChatActive = false;
			simiChatLayout.setVisibility(View.GONE);
			simiList.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.GONE);
			currentChatId = "";
			simiListAdapter.notifyDataSetChanged();
			if (userMsgs == null || userMsgs.size() == 0) {
				findMsgLayout.setVisibility(View.VISIBLE);
			} else {
				findMsgLayout.setVisibility(View.GONE);
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	@Override
	public void onClick(View view) {
		// Every click except the face button closes the keyboard and face panel. Every click
		// except the gift and applause buttons closes the gift panel. Both happen before the
		// per-view action.
		if (view.getId() != R.id.btn_face) {
			hideInput();
		}
		if (!(view.getId() == R.id.sendgift_btn || view.getId() == R.id.sendzan_btn)) {
			hideGiftPanel();
		}
		switch (view.getId()) {
		case R.id.return_last:
			// Calling super skips this class's private-chat handling in onBackPressed and leaves
			// the activity directly.
			super.onBackPressed();
			break;
		case R.id.mcmore_img:
			// Opening the menu keeps the title bar up by cancelling its hide code 200.
			// DismissDelayListener runs when the popup closes.
			mcTitleLayout.setVisibility(View.VISIBLE);
			uiHandler.removeMessages(200);
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.yanyi_mc_more, null);
			morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Setting a background drawable lets the focusable popup close on outside touches.
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setOutsideTouchable(true);
			TextView moreBarInfoText1 = (TextView) contentView
					.findViewById(R.id.more_barinfo_text);
			TextView shareText1 = (TextView) contentView
					.findViewById(R.id.more_share_text);
			collectText = (TextView) contentView
					.findViewById(R.id.more_mycollect_text);
			String barId1 = roomId;
			// The collect status is fetched only for a logged-in user.
			if (UserUtil.currentUser != null) {
				new Thread(new CollectStatusTask(this, barId1)).start();
			}
			moreBarInfoText1.setOnClickListener(new PopupOpenClickListener(
					this));
			shareText1.setOnClickListener(new TrackedPopupClickListener(this));
			collectText
					.setOnClickListener(new ConditionalDismissClickListener(
							this));
			morePopup.setOnDismissListener(new DismissDelayListener(this));
			morePopup.showAsDropDown(view);
			break;
		case R.id.guest_img:
			// The profile opens with request code 9 only when a guest id is set. onActivityResult
			// then picks up the chosen chat peer.
			if (guestId != null && !"".equals(guestId)) {
				Intent intent1 = new Intent(this, UserInfoActivity.class);
				intent1.putExtra("queryid", guestId);
				intent1.putExtra("fromType", "1");
				startActivityForResult(intent1, 9);
			}
			break;
		case R.id.mcvideo_layout:
			// Toggles the title bar, because titleHidden is true exactly when the bar is hidden.
			setTitleVisible(titleHidden);
			break;
		case R.id.tab_bar_dating:
			StatService.trackCustomEvent(this, "Action0014", "badian");
			// Leaving the private tab keeps currentChatId only if a conversation is active.
			// simiChatOpen becomes false either way, so addMessage raises the alert for new
			// private messages.
			if (!simiChatActive) {
				currentChatId = "";
			}
			simiChatOpen = false;
			msgLayout.setVisibility(View.VISIBLE);
			simiLayout.setVisibility(View.GONE);
			bayouLayout.setVisibility(View.GONE);
			sendLayout.setVisibility(View.VISIBLE);
			sendButton
					.setImageResource(R.drawable.yanyi_send_gift_bg);
			datingTabLine.setVisibility(View.VISIBLE);
			simiTabLine.setVisibility(View.INVISIBLE);
			bayouTabLine.setVisibility(View.INVISIBLE);
			break;
		case R.id.tab_bar_simi:
			StatService.trackCustomEvent(this, "Action0015", "badian");
			simiChatOpen = true;
			switchToSimi();
			int msgCount1 = 0;
			// The unread counts of all conversations are summed to decide whether the alert icon
			// shows.
			for (UserMsg mm : userMsgs) {
				if (mm.getUnreadCount() != null && !"".equals(mm.getUnreadCount())) {
					int mc = Integer.parseInt(mm.getUnreadCount());
					msgCount1 += mc;
				}
			}
			if (msgCount1 > 0) {
				simiAlertImage.setVisibility(View.VISIBLE);
			} else {
				simiAlertImage.setVisibility(View.GONE);
			}
			break;
		case R.id.tab_bar_bayou:
			StatService.trackCustomEvent(this, "Action0016", "badian");
			if (!simiChatActive) {
				currentChatId = "";
			}
			simiChatOpen = false;
			msgLayout.setVisibility(View.GONE);
			simiLayout.setVisibility(View.GONE);
			bayouLayout.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.GONE);
			datingTabLine.setVisibility(View.INVISIBLE);
			simiTabLine.setVisibility(View.INVISIBLE);
			bayouTabLine.setVisibility(View.VISIBLE);
			// The guest tab reloads from page 1 on each selection.
			this.guestProgress.setVisibility(View.VISIBLE);
			loadGuests(1);
			break;
		case R.id.mchead_img:
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("queryid", mcId);
			intent.putExtra("fromType", "1");
			startActivityForResult(intent, 9);
			break;
		case R.id.sendhua_btn:
			StatService.trackCustomEvent(this, "Action0020", "badian");
			// Both gift buttons open GiftDialog for targetId, which is the host or the YanYi
			// userId, with uiHandler code 35. Only the window type string differs.
			new GiftDialog(this, targetId, "", uiHandler, 35, 20,
					weiboAuthHelper, bottomText, false).showGiftWindow("3")
					.showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.sendjiu_btn:
			StatService.trackCustomEvent(this, "Action0021", "badian");
			new GiftDialog(this, targetId, "", uiHandler, 35, 20,
					weiboAuthHelper, bottomText, false).showGiftWindow("4")
					.showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.sendzan_btn:
			// Applause needs a target, a login and a known count. When the count is zero or less,
			// a toast shows the time left until the next free applause and the gift dialog opens
			// with type 5 and code 32. Otherwise ApplauseSender runs on a new thread.
			if (targetId != null && !"0".equals(targetId)
					&& !"".equals(targetId)) {
				StatService.trackCustomEvent(this, "Action0019", "badian");
				if (!checkLogin()) {
					return;
				}
				if (zanCount != null && !"".equals(zanCount)) {
					if (Integer.parseInt(zanCount) <= 0) {
						// zanReady guards the toast and dialog block, and the same block sets it
						// back to true at its end.
						if (zanReady) {
							zanReady = false;
							Toast toast1 = new Toast(this);
							toast1.setDuration(Toast.LENGTH_LONG);
							toast1.setGravity(Gravity.CENTER, 0, 0);
							TextView infoText1 = new TextView(this);
							infoText1.setPadding(10, 10, 10, 10);
							infoText1
									.setBackgroundColor(getResources()
											.getColor(
													R.color.yanyi_zan_bg));
							// The wait is 120 s minus the seconds since zanStartTime, clamped to
							// 1..120. For example, 45 s elapsed gives 75, shown as 1分15秒. A clock
							// earlier than zanStartTime counts as 0 elapsed.
							long l = (System.currentTimeMillis()
									- zanStartTime) / 1000;
							if (l < 0) {
								l = 0;
							}
							l = 120 - l;
							if (l <= 0) {
								l = 1;
							}
							infoText1
									.setText(Html
											.fromHtml("<font size=\"14\" color=\"#ffffff\">继续在线</font>"
													+ "<font size=\"14\" color=\"#df22e1\">"
													+ (l / 60)
													+ "分"
													+ (l % 60)
													+ "秒</font><font size=\"14\" color=\"#ffffff\">后自动获取1个掌声</font>"));
							toast1.setView(infoText1);
							toast1.show();
							new GiftDialog(this, targetId, "", uiHandler,
									32, 20, weiboAuthHelper, bottomText, false)
									.showGiftWindow("5").showAtLocation(
											bottomText, Gravity.BOTTOM, 0, 0);
							zanReady = true;
						}
					} else {
						new Thread(new ApplauseSender(this)).start();
					}
				}
			}
			break;
		case R.id.btn_face:
			if (checkLogin()) {
				FaceManager m = FaceManager.getInstance();
				// Face data loads on a background thread the first time the panel is needed.
				if (m.faces.size() <= 0) {
					new Thread(new ChatFaceInitTask(this)).start();
				}
				messageInput.requestFocus();
				// The face panel and the keyboard alternate: closing the panel forces the keyboard
				// up, and opening the panel hides it.
				if (faceLayout.getVisibility() == View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
					faceButton.setImageResource(R.drawable.chat_face_bg);
					inputMethodManager.showSoftInput(messageInput,
							InputMethodManager.SHOW_FORCED);
				} else {
					faceLayout.setVisibility(View.VISIBLE);
					faceButton
							.setImageResource(R.drawable.chat_face1);
					inputMethodManager.hideSoftInputFromWindow(
							messageInput.getWindowToken(), 0);
					// In the room tab, the send button doubles as the gift button: it shows the
					// gift icon when the input is empty and the send icon otherwise.
					if (!simiChatOpen) {
						if (TextUtils.isEmpty(messageInput.getText().toString()
								.trim())) {
							giftPanelShown = false;
							sendButton
									.setImageResource(R.drawable.yanyi_send_gift_bg);
						} else {
							sendButton
									.setImageResource(R.drawable.chat_send_bg);
						}
					}
				}
			}
			break;
		case R.id.btn_send:
			System.err.println("fffffffffffff: R.id.btn_send");
			if (checkLogin()) {
				hideInput();
				// The input is cleared before routing, so the text is gone even if the send fails.
				String msgInput = messageInput.getText().toString();
				messageInput.setText("");
				// In the room tab, an empty send toggles the gift panel, swapping it with the
				// keyboard. In the private tab, an empty send does nothing.
				if (TextUtils.isEmpty(msgInput.trim())) {
					if (!simiChatOpen) {
						if (giftPanelShown) {
							giftPanelShown = false;
							giftLayout.setVisibility(View.GONE);
							messageInput.requestFocus();
							inputMethodManager.showSoftInput(messageInput,
									InputMethodManager.SHOW_FORCED);
						} else {
							giftPanelShown = true;
							giftLayout.setVisibility(View.VISIBLE);
							sendButton
									.setImageResource(R.drawable.chat_face1);
						}
					}
				} else {
					// The pattern is loaded once, from preference checkStr or the built-in
					// default, and reused by later sends.
					if (filterRegex == null || "".equals(filterRegex)) {
						// 默认的敏感词过滤规则
						filterRegex = preferences.getString("checkStr",
										"(\u8f6e\u5978|\u9633\u75ff|\u6210\u4eba\u7f51\u7ad9|\u6210\u4eba\u8bba\u575b|\u6210\u4eba\u793e\u533a|AV|\u627e\u5c0f\u59d0\u5168\u5957\u670d\u52a1|\u6027\u7231|\u4e9a\u6d32\u53cc\u7a74\u63d2\u5165|\u4eba\u517d\u4ea4\u77ed\u7247|\u88f8\u804a|\u4e00\u591c\u60c5|\u6deb\u8361|\u5b66\u751f\u59b9\u5305\u591c|\u6d0b\u599e\u4e0a\u95e8\u670d\u52a1|\u4fdd\u5065\u6309\u6469\u7279\u6b8a\u670d\u52a1|\u627e\u5c0f\u59d0\u4e0a\u95e8\u6309\u6469\u670d\u52a1|\u5c0f\u9a9aBB|\u88f8\u4f53\u7167|\u9a9a\u903c|\u6210\u4eba\u9ec4\u7ad9|\u70b8\u836f|\u5b50\u5f39|\u51b0\u6bd2|\u9ebb\u9ec4\u7d20|K\u7c89|\u767d\u7c89|\u4e24\u6027\u6deb\u4e71\u5730\u5740|\u7f8e\u5973QQ\u88f8\u821e|\u51fa\u552e\u624b\u62f7|\u9ad8\u4ef7\u80be\u6e90|\u8ff7\u5978|18\u7981|\u6bd2\u54c1\u51fa\u552e|\u64cd\u70c2\u9a9a\u8d27|\u60c5\u8272\u6210\u4eba\u57fa\u5730|\u4e73\u4ea4|\u6deb\u7a74\u9a9a\u6c34|\u63d2\u8001\u5e08\u7a74|\u6210\u4eba\u6fc0\u60c5\u7535\u5f71|\u7f8e\u5973b\u6bdb\u56fe|\u6210\u4eba\u4e0b\u8f7d|\u4e09\u7ea7\u6fc0\u60c5\u7247|\u6210\u4eba\u4e94\u6708\u5929|\u6027\u4ea4|\u72ec\u7acb|\u53cd\u5171|\u8273\u7167\u95e8|\u4e09\u7ea7\u7247|A\u7247|\u59e6|\u4ed6\u5988\u7684|\u64cd\u4f60\u5988|\u64cd\u4ed6\u5988|\u5f3a\u6b7c|\u5a4a\u5b50|\u6253\u70ae|\u4f5c\u7231|\u505a\u7231|\u9e21\u5df4|\u9634\u830e|\u9633\u5177|\u9634\u8482|\u8089\u68cd|\u8089\u68d2|\u8089\u6d1e|\u8361\u5987|\u9634\u56ca|\u777e\u4e38|\u53e3\u4ea4|\u5c41\u773c|\u9634\u95e8|\u9634\u9053|\u9f9f\u5934|\u9634\u6bdb|\u809b\u4ea4|\u4f60\u5988\u903c|\u6cd5\u8f6e|\u6cd5\u4f26|\u65b0\u7586\u72ec\u7acb|\u5988\u4e2a\u6bd4|\u4e1c\u7a81|\u66b4\u4e71|\u5171\u515a|\u5171\u532a|\u53f0\u6e7e\u81ea\u7531\u8054\u76df|\u8fbe\u8d56|\u5145\u6c14\u5a03\u5a03|\u624b\u673a\u53d8\u53f7\u5668QQ|\u6539\u53f7\u8f6f\u4ef6\u4e0b\u8f7d|\u624b\u673a\u53d8\u53f7\u8f6f\u4ef6|\u5c0f\u9e21\u9e21|\u5927\u9e21\u9e21|\u9ec4\u7247|\u64cd\u4f60|\u81ea\u6170|\u67aa\u652f|\u72d7\u65e5|\u903c\u6d1e|\u88f8\u4f53|\u66f9\u4ed6\u5988|\u8349\u4ed6\u5988|\u8349\u4f60\u5988|\u65e5\u4f60|\u64cd\u4f60\u59b9|\u65e5\u4f60\u59b9|\u8349\u4f60\u59b9|\u65e5\u4f60\u5988|\u548c\u4f60\u64cd|\u88f8\u7167|\u64cdB|\u517c\u804c|\u505a\u9e21|\u7cbe\u5b50|\u65e5B|\u5feb\u64ad\u5c9b\u56fd\u7247|\u8349\u903c|\u5356\u6deb|\u8272\u804a|\u8214\u4f60B|\u7ea6\u70ae|\u9634\u5507|b\u6c34|\u5237\u79ef\u5206|\u88f8 \u7167|\u6da9\u804a|\u6587\u7231|\u4e92\u9001|\u4e92 \u9001)");
					}
					// filterWords runs on every outgoing text, whether it goes to the room or to a
					// private chat.
					String msgs = CommonUtil.filterWords(msgInput, filterRegex);
					System.err.println("fffffffffffff: msgs=" + msgs
							+ "--isSimiChat=" + simiChatOpen);
					// A private send goes through simiChat and is then stored in the local
					// database and in the temp table that holds the per-peer unread counts.
					if (simiChatOpen) {
						if (simiTarget == null || UserUtil.currentUser == null) {
							return;
						}
						String barMsgDate;
						try {
							if (this.simiChat == null) {
								return;
							}
							simiChat
									.sendMessage(msgs);
							barMsgDate = dateFormat
									.format(new Date());
							// The record is filled as shown: time holds "2", type holds the text,
							// extra holds the date, and url and status hold the peer id and name.
							Msg msg = new Msg();
							msg.setTime("2");
							msg.setSender(UserUtil.currentUser.getUserId());
							msg.setReceiver(UserUtil.currentUser.getNickname());
							msg.setUrl(simiTarget.getUserId());
							msg.setStatus(simiTarget.getUserName());
							msg.setType(msgs);
							msg.setExtra(barMsgDate);
							msgDao.insertMsg(msg);
							String uid = UserUtil.currentUser.getUserId();
							String id = simiTarget.getUserId();
							String name = simiTarget.getUserName();
							// An existing temp row for the pair is updated; otherwise one is
							// inserted. The unread count is 0 because the message is one's own.
							Cursor cursor = msgDao.queryTempMsg(uid, id);
							if (cursor.getCount() == 0) {
								msgDao.insertMsgTemp(uid, "", id, name, msgs,
										"0", barMsgDate);
							} else {
								msgDao.updateTempMsg(uid, "", id, name, msgs,
										"0", barMsgDate);
							}
							cursor.close();
						} catch (Exception e) {
							this.sendBroadcast(new Intent("com.gz.badian.xmppclose"));
							return;
						}
						UserMsg userMsg = new UserMsg();
						userMsg.setUnreadCount("0");
						userMsg.setUserId(simiTarget.getUserId());
						userMsg.setUserName(simiTarget.getUserName());
						userMsg.setContent(msgs);
						userMsg.setTime(barMsgDate);
						// Same reordering as addMessage: a known peer moves to index 0 and a new
						// one is appended.
						boolean nt1 = true;
						for (UserMsg mm : userMsgs) {
							if (mm.getUserId().equals(simiTarget.getUserId())) {
								userMsgs.remove(mm);
								nt1 = false;
								break;
							}
						}
						if (nt1) {
							userMsgs.add(userMsg);
						} else {
							userMsgs.add(0, userMsg);
						}
						simiListAdapter.setMsgs(userMsgs);
						simiListAdapter.notifyDataSetChanged();
						Msg msg1 = new Msg();
						msg1.setUserId(UserUtil.currentUser.getUserId());
						msg1.setContent(msgs);
						msg1.setTime(barMsgDate);
						if (!msgHistory.containsKey(simiTarget.getUserId())) {
							msgHistory.put(simiTarget.getUserId(),
									new ArrayList<Msg>());
						}
						currentMsgs = msgHistory.get(simiTarget.getUserId());
						currentMsgs.add(msg1);
						simiMsgAdapter.setMessages(currentMsgs,
								simiTarget.getImageUrl(), simiTarget.getUserName());
						simiMsgAdapter.notifyDataSetChanged();
					} else {
						try {
							// A room send needs a connection with a non-empty user; otherwise
							// xmppclose is broadcast.
							if (xmppConnection == null
									|| xmppConnection.getUser() == null
									|| "".equals(xmppConnection.getUser())) {
								this.sendBroadcast(new Intent("com.gz.badian.xmppclose"));
								System.err
										.println("fffffffffffff: 发送消息conn="
												+ xmppConnection);
								return;
							}
							StatService.trackCustomEvent(this, "Action0022", "badian");
							chatRoom.sendMessage(msgs);
							// At most one reply check is pending. Code 3 fires 10 s later unless
							// PacketHandler receives a packet first and cancels it.
							if (waitingReply) {
								waitingReply = false;
								System.err.println("fffffffffffff:10秒未收到消息，重连xmpp");
								uiHandler.sendEmptyMessageDelayed(3, 10000);
							}
						} catch (Exception e) {
							this.sendBroadcast(new Intent("com.gz.badian.xmppclose"));
							System.err
									.println("fffffffffffffff:muc.sendMessage  e="
											+ e);
						}
						System.err.println("fffffffffffff: muc=" + chatRoom);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Releases the finished player and moves on. playNext builds a new MediaPlayer because the
		// field is now null.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playNext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yanyi_mc_badian1);
		Intent intent = getIntent();
		// The room id comes from the "id" extra. Every room, music and guest request uses it.
		roomId = intent.getStringExtra("id");
		if (UserUtil.currentUser != null) {
			myId = UserUtil.currentUser.getUserId();
		} else {
			// A user who is not logged in gets myId "0" and a Weibo SSO helper, so checkLogin can
			// show the login popup.
			myId = "0";
			weiboAuth = new a_2(this,
					"YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html", "");
			weiboAuthHelper = new SsoHandler(this,
					weiboAuth);
		}
		screenWidth = CommonUtil.getScreenWidth(this);
		imageLoader = HomeTabActivity.mediumImageLoader;
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The preferences file "user" holds the zbrtmp and checkStr values read later.
		preferences = this.getApplicationContext().getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		userIds = new ArrayList<String>();
		timeFormat = new SimpleDateFormat("HH:mm");
		simiChatActive = false;
		simiChatOpen = false;
		// Initial flags: history is accepted, the title starts hidden so the first tap shows it,
		// and no private chat is open.
		loadingChat = true;
		acceptHistory = true;
		titleHidden = true;
		giftPanelShown = false;
		guestEnabled = true;
		this.avatarCache = new HashMap<String, String>();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		msgDao = BadianDbHelper.getInstance(this);
		// From here until onDestroy, the shared chat listener posts private messages to
		// chatHandler.
		MsgChatManagerListener.chatMsgHandler = chatHandler;
		focusText = (TextView) findViewById(R.id.focus_text);
		focusText.requestFocus();
		guestProgress = (ProgressBar) findViewById(R.id.progress_guest);
		loadingProgress = (ProgressBar) findViewById(R.id.progress_all);
		bottomText = (TextView) findViewById(R.id.bottom_text);
		returnButton = (ImageView) findViewById(R.id.return_last);
		moreImage = (ImageView) findViewById(R.id.mcmore_img);
		returnButton.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		topInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.yanyi_top_in);
		topOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.yanyi_top_out);
		mcTitleLayout = (RelativeLayout) findViewById(R.id.mctitle_layout);
		mcVideoLayout = (RelativeLayout) findViewById(R.id.mcvideo_layout);
		mcVideoLayout.setOnClickListener(this);
		barImage = (ImageView) findViewById(R.id.yanyi_bar_img);
		mcHeadImage = (ImageView) findViewById(R.id.mchead_img);
		batAiImage = (ImageView) findViewById(R.id.batai_img);
		mcHeadImage.setOnClickListener(this);
		mcNameText = (TextView) findViewById(R.id.mcname_text);
		noMcImage = (ImageView) findViewById(R.id.nomc_img);
		msgLayout = (LinearLayout) findViewById(R.id.msg_layout);
		simiLayout = (LinearLayout) findViewById(R.id.simi_layout);
		bayouLayout = (FrameLayout) findViewById(R.id.bayou_layout);
		sendLayout = (RelativeLayout) findViewById(R.id.fasong_layout);
		datingTab = (RadioButton) findViewById(R.id.tab_bar_dating);
		simiTab = (RadioButton) findViewById(R.id.tab_bar_simi);
		bayouTab = (RadioButton) findViewById(R.id.tab_bar_bayou);
		datingTabLine = (TextView) findViewById(R.id.tab_line_dating);
		simiTabLine = (TextView) findViewById(R.id.tab_line_simi);
		bayouTabLine = (TextView) findViewById(R.id.tab_line_bayou);
		datingTab.setOnClickListener(this);
		simiTab.setOnClickListener(this);
		bayouTab.setOnClickListener(this);
		mcAnimImage = (ImageView) findViewById(R.id.anim_yanyi);
		paomaText = (TextView) findViewById(R.id.paoma_text);
		paomaText2 = (TextView) findViewById(R.id.paoma_text2);
		paomaAnimation = AnimationUtils.loadAnimation(this,
				R.anim.yanyi_paoma);
		paomaAnimation.setAnimationListener(new AnimationEndListener(this));
		giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
		userInAnimation = AnimationUtils.loadAnimation(this, R.anim.user_in);
		guestImage = (ImageView) findViewById(R.id.guest_img);
		guestImage.setOnClickListener(this);
		guestInImage = (ImageView) findViewById(R.id.guestin_img);
		sendJiuButton = (ImageButton) findViewById(R.id.sendjiu_btn);
		sendFlowerButton = (ImageButton) findViewById(R.id.sendhua_btn);
		sendZanButton = (ImageButton) findViewById(R.id.sendzan_btn);
		zanCountImage = (ImageView) findViewById(R.id.zancount_img);
		zanCountText = (TextView) findViewById(R.id.zancount_text);
		sendJiuButton.setOnClickListener(this);
		sendFlowerButton.setOnClickListener(this);
		sendZanButton.setOnClickListener(this);
		zanAnimImage = (ImageView) findViewById(R.id.anim_zan);
		zanAnimImage.setImageResource(R.drawable.anim_zanadd);
		zanAnimDrawable = (AnimationDrawable) zanAnimImage.getDrawable();
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		faceLayout = findViewById(R.id.ll_facechoose);
		sendButton = (ImageButton) findViewById(R.id.btn_send);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		sendButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		sendButton.setImageResource(R.drawable.yanyi_send_gift_bg);
		messageInput.setOnClickListener(new FacePanelToggleListener(this));
		messageInput.setOnFocusChangeListener(new InputFocusListener(this));
		messageInput.addTextChangedListener(new SendButtonTextWatcher(this));
		msgGrid = (GridView) findViewById(R.id.msg_list);
		msgGrid.setOnTouchListener(new ActivityTouchListener(
				this));
		msgAdapter = new MultiMsgAdapter(this, bottomText, uiHandler,
				weiboAuthHelper);
		msgGrid.setAdapter(msgAdapter);
		msgs = new ArrayList<Msg>();
		msgAdapter.setMessages(msgs);
		simiList = (GridView) findViewById(R.id.simi_list1);
		simiListAdapter = new MsgListAdapter(this, null, bottomText, true,
				uiHandler, 34, false);
		simiList.setAdapter(simiListAdapter);
		msgHistory = new HashMap<String, List<Msg>>();
		userMsgs = new ArrayList<UserMsg>();
		simiAlertImage = (ImageView) findViewById(R.id.simialert_img);
		simiChatLayout = (RelativeLayout) findViewById(R.id.simichat_layout);
		simiReturnText = (TextView) findViewById(R.id.simireturn_text);
		simiNameText = (TextView) findViewById(R.id.siminame_text);
		simiMsgList = (GridView) findViewById(R.id.simimsg_list);
		simiMsgAdapter = new MsgAdapter(this, bottomText, uiHandler);
		simiMsgList.setAdapter(simiMsgAdapter);
		simiReturnText.setOnClickListener(new ChatCloseClickListener(this));
		simiList.setOnItemClickListener(new ChatItemClickListener(
				this));
		findMsgLayout = (RelativeLayout) findViewById(R.id.findmsg_layout);
		findMsgButton = (Button) findViewById(R.id.findmsg_btn);
		findMsgButton.setOnClickListener(new ShowListClickListener(this));
		guestList = (XListView) findViewById(R.id.guest_list);
		guestAdapter = new GuestAdapter(this);
		guestList.g();
		guestList.setAdapter(guestAdapter);
		guestList.setPullLoadEnable(false);
		guestList.setPullRefreshEnable(false);
		guestList.setXListViewListener(new ListRefreshListener(this));
		guestList.setOnItemClickListener(new UserItemClickListener(this));
		videoSurface = (SurfaceView) findViewById(R.id.surfaceView);
		// Room info is requested before the receivers are registered. onResume, which follows
		// onCreate, also calls refreshRoom.
		loadMcHistory(roomId);
		// Receivers for the app's network-change action, screen off and system-dialog close are
		// registered here and unregistered in onDestroy.
		IntentFilter netChangeFilter = new IntentFilter();
		netChangeFilter.addAction("com.gz.badian.netchage");
		registerReceiver(netChangeReceiver, netChangeFilter);
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenFilter);
		registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * Shown by the guest tab before loadGuests and passed to GuestListLoadTask.
	 */
	ProgressBar guestProgress;
	private GridView msgGrid;
	private ImageButton sendJiuButton;
	ImageView noMcImage;

	@Override
	public void onPrepared(MediaPlayer player) {
		// The spinner hides in every case, but playback starts only if no host came online and the
		// activity was not paused in the meantime.
		loadingProgress.setVisibility(View.GONE);
		if (mcOnline || paused) {
			return;
		}
		mediaPlayer.start();
	}

	/**
	 * Surface that WMPlayer renders onto; showRoomInfo sets it on each new player.
	 */
	SurfaceView videoSurface;

	/**
	 * Set to true in onCreate.
	 */
	boolean guestEnabled;
}
