/*
 * Runs a live room screen that plays an RTMP host stream when a host is on air, or a looped audio
 * playlist when none is, beside a group chat, private one-to-one chats and a paged member list.
 * Background threads fetch room data and results come back through mainHandler to static helpers
 * such as showYanYi, which picks video or playlist playback and then joins the multi-user chat.
 * MucMessageListener parses incoming room packets and forwards them to mainHandler as handler
 * messages. The shared flags isPaused and mcVideoOn decide whether the playlist may play: onPause
 * sets isPaused and tears playback down, and onResume clears it before refreshing the room.
 * Private messages are kept per peer in msgsByUser, with one summary row per peer in userMsgs
 * feeding the conversation list.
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
import com.gz.badian.adapter.GuestInAdapter;
import com.gz.badian.adapter.MsgAdapter;
import com.gz.badian.adapter.MsgListAdapter;
import com.gz.badian.adapter.MultiMsgAdapter;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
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

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;

public class YanYiMcActivity extends FragmentActivity implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener {

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
	}

	/**
	 * Releases the finished player before calling playNext, so playNext finds mediaPlayer null and
	 * builds a fresh MediaPlayer for the next track instead of resetting this one.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		System.err.println("ffffffffffffffffffff:onCompletion p=" + playIndex);

		playNext();
	}

	/**
	 * Runs when prepareAsync completes, which can be after the screen paused or after a host video
	 * took over; the spinner is hidden either way, but playback starts only when neither mcVideoOn
	 * nor isPaused is set.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {

		System.err.println("ffffffffffffffffffff:onPrepared p=" + playIndex
				+ "---isScreenOff=" + isScreenOff);
		allProgress.setVisibility(View.GONE);

		if (!mcVideoOn && !isPaused) {
			mediaPlayer.start();
		}

	}

	/**
	 * Each call starts a new plain thread running FetchRoomInfoTask for the room; nothing here
	 * tracks or cancels an earlier fetch.
	 */
	public final void loadMcStream(String roomid) {
		new Thread(new FetchRoomInfoTask(this, roomid)).start();
	}

	/**
	 * Skipped while isPaused is set, so mic notices arriving in the background do not refetch;
	 * onResume clears the flag before calling this.
	 */
	public final void refreshRoom(String roomid) {
		if (!isPaused) {
			new Thread(new FetchYanYiTask(this, roomid)).start();
		}
	}

	/**
	 * Starts FetchGoldTask on its own thread; onResume calls this on each return to the screen.
	 */
	public final void loadMcStatus() {
		new Thread(new FetchGoldTask(this)).start();
	}

	/**
	 * Registered on roomChat by joinChatRoom and removed in onDestroy; each room message becomes a
	 * Msg posted to mainHandler, or triggers a room refresh for mic notices.
	 */
	final class MucMessageListener implements PacketListener {

		public MucMessageListener() {
		}

		@Override
		public final void processPacket(Packet packet) {

			try {

				// Any incoming packet cancels the delayed message 3 that a room send queues, and
				// sets awaitingReply again so the next send queues a new one.
				mainHandler.removeMessages(3);
				awaitingReply = true;

				// Packets reaching this listener are cast to Message; a failed cast or any other
				// exception below is caught and only logged.
				Message msg = (Message) packet;

				// The id and name are cut from the part after the first '/': a resource
				// "123@host/Tom" gives userid "123" and nickname "Tom"; with no second '/',
				// nickname is that whole part.
				String from = msg.getFrom();
				from = from.substring(from.indexOf("/") + 1);
				String userid = from.split("@")[0];
				String nickname = from.substring(from.indexOf("/") + 1);

				// Messages with no body produce nothing.
				if (msg.getBody() != null) {

					System.err.println("ffffffffffffffff:message="
							+ msg.toXML());

					// Each marker carries its value in the namespace of an extension element named
					// gift, zan, welcome, leave or mcwheat; null means the element is absent.
					String gift = getExtensionNamespace(msg, "gift");

					String zan = getExtensionNamespace(msg, "zan");

					String welcome = getExtensionNamespace(msg, "welcome");

					String leave = getExtensionNamespace(msg, "leave");

					String mcwheat = getExtensionNamespace(msg, "mcwheat");

					// A delay element marks a history message replayed by the room; its stamp
					// becomes the shown time, while live messages use the local clock.
					DelayInformation inf = (DelayInformation) msg.getExtension(
							"x", "jabber:x:delay");
					Date sendTs;
					if (inf != null) {
						sendTs = inf.getStamp();

						// 历史消息：不再接收时，或为离开、上下麦消息时忽略
						if (!acceptDelayedMsgs || leave != null
								|| mcwheat != null) {
							return;
						}
					} else {
						sendTs = new Date();
					}

					Msg msgObject = new Msg();

					// The Msg fields are those MultiMsgAdapter reads: type is a type code ("3" MC,
					// "2" other user, "7"/"9" gift, "8" applause), fromId the user id, userName the
					// display name, time is HH:mm and content the text. sender/receiver (id, name)
					// are kept for the welcome banner (what 5).
					if (userid.equals(mcId)) {
						msgObject.setType("3"); // 主播消息
					} else {
						msgObject.setType("2");
					}
					msgObject.setSender(userid);
					msgObject.setReceiver(nickname);
					msgObject.setFromId(userid);
					msgObject.setUserName(nickname);
					msgObject.setTime(timeFormat.format(sendTs));
					msgObject.setContent(msg.getBody());

					// 有礼物
					if (gift != null) {
						// The gift payload must have exactly four comma-separated fields, as the
						// sender writes them: type, count, gift id, picture. Example: "3,5,12,a.png"
						// posts 36 with "5" and shows a.png. Any other field count leaves the
						// message as plain text with the sender's type code.
						String[] gift_info = gift.split(",");
						if (gift_info.length == 4) {
							String gift_type = gift_info[0];
							String giftId = gift_info[1];
							msgObject.setImageUrl(gift_info[3]);
							// Gift type "3" posts message 36 with the gift id; every other type
							// posts 37 with the gift id.
							if ("3".equals(gift_type)) {

								msgObject.setType("7");
								mainHandler.sendMessage(mainHandler
										.obtainMessage(36, giftId));
							} else {

								msgObject.setType("9");
								mainHandler.sendMessage(mainHandler
										.obtainMessage(37, giftId));
							}

						}
					} else if (zan != null) {
						// Applause rows post message 31 with no payload and still fall through to
						// the chat list below.
						msgObject.setType("8");

						// 掌声数量
						mainHandler.sendEmptyMessage(31);

					} else if (welcome != null) {
						// 欢迎消息
						mainHandler.sendMessage(mainHandler.obtainMessage(5,
								msgObject));

						// Welcome notices go only to message 5 and never into the chat list.
						return;
					} else if (leave != null) {
						// Leave notices are dropped entirely.
						return;
					} else if (mcwheat != null) {
						// "on" and "out" set mcVideoOn before the refetch, so playNext and
						// onPrepared already see the new mode when the room result arrives; "feip"
						// refetches the stream info; any other value does nothing.
						if ("on".equals(mcwheat)) {
							mcVideoOn = true;
							refreshRoom(roomId);
						} else if ("out".equals(mcwheat)) {
							mcVideoOn = false;
							refreshRoom(roomId);
						} else if ("feip".equals(mcwheat)) {
							loadMcStream(roomId);
						}

						// None of the mic notices appear in the chat list.
						return;
					}

					// 普通文字消息
					mainHandler.sendMessage(mainHandler.obtainMessage(2,
							msgObject));

				}

			} catch (Exception localException) {
				System.err.println("ffffffffffffffff:processPacket="
						+ localException);
			}

		}
	}

	/**
	 * Cancels the 1000 and 1001 timers and stops any WMPlayer first, then returns without playing
	 * when host video is on, the screen is paused or audio is already playing.
	 */
	public final void playNext() {
		mainHandler.removeMessages(1000);
		mainHandler.removeMessages(1001);
		if (player != null) {
			System.err.println("ffffffffffffffffffff:mPlayer.stop()");
			player.stop();
		}

		if (mcVideoOn || isPaused) {
			return;
		} else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return;
		}

		// The spinner shown here is hidden by onPrepared or the catch block; when the playlist is
		// empty it stays visible and message 102 is sent instead.
		allProgress.setVisibility(View.VISIBLE);

		try {
			if (playlist.size() <= 0) {
				mainHandler.sendEmptyMessage(102);
				return;
			}

			// playIndex names the next track and wraps: with three tracks, index 3 becomes 0, the
			// first track plays and the index moves to 1.
			if (playIndex >= playlist.size()) {
				playIndex = 0;
			}

			String m_sURI = playlist.get(playIndex);
			playIndex++;

			System.err.println("ffffffffffffffffffff:path=" + m_sURI);

			Uri uri = Uri.parse(m_sURI);

			// A kept player is reset to idle so setDataSource can be called again; after
			// onCompletion nulls it, a new player is built.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				mediaPlayer.reset();
			}
			System.err.println("ggggggggggggggggg:play() mediaPlayer="
					+ mediaPlayer);

			mediaPlayer.setDataSource(this, uri);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Preparation finishes later in onPrepared, which starts playback; exceptions thrown
			// while setting up hide the spinner and are only logged.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);

		} catch (Exception e) {
			allProgress.setVisibility(View.GONE);
			System.err.println("ffffffffffffffffffff:e=" + e);

		}
	}

	/**
	 * Zeroes the stored unread count for the pair only when a summary row exists; the cursor is
	 * closed either way.
	 */
	public final void markMsgRead(String mine, String userid) {
		Cursor cursor = chatDb.queryTempMsg(mine, userid);
		if (cursor.getCount() != 0) {
			chatDb.updateMsgCount(mine, userid, "0");
		}

		cursor.close();
	}

	/**
	 * Records a private message for the conversation list and the thread view. Msg fields follow
	 * the layout the send path writes: type holds the text, extra the timestamp, sender and
	 * receiver the peer of a received message, url and status the peer of a sent one.
	 */
	public final void addUserMessage(Msg msg, boolean issend) {

		String body = msg.getType();
		// When time is "3" and the text has a comma after its first character, the summary keeps
		// only the part before the first comma; the thread still gets the whole message.
		if ("3".equals(msg.getTime()) && body.indexOf(",") > 0) {
			body = body.substring(0, body.indexOf(","));
		}
		String userid = msg.getSender();

		// Ids starting with adminsysmsg are ignored before anything is stored.
		if (userid != null && userid.startsWith("adminsysmsg")) {
			return;
		}

		String nickname = msg.getReceiver();

		// For a sent message the peer is the recipient, so it is read from url and status instead
		// of the sender fields.
		if (issend) {
			userid = msg.getUrl();
			nickname = msg.getStatus();
		}

		UserMsg userMsgObject = new UserMsg();
		// UserMsg reuses fields: time holds the peer id, sender the peer name, type the summary
		// text, status the timestamp and content the unread count as a string.
		userMsgObject.setTime(userid);
		userMsgObject.setSender(nickname);
		userMsgObject.setType(body);
		userMsgObject.setStatus(msg.getExtra());

		String count = "0";
		boolean addnew = true;
		// An existing summary for the peer is removed and its count kept, with null or empty read
		// as "0"; the loop breaks right after removing, so iteration does not continue over the
		// changed list.
		for (UserMsg mm : userMsgs) {
			if (mm.getTime().equals(userid)) {
				count = mm.getContent();

				if (count == null || "".equals(count)) {
					count = "0";
				}
				userMsgs.remove(mm);
				addnew = false;
				break;
			}
		}

		// A first message from a peer is appended at the end with count "1" if received or "0" if
		// sent; a known peer moves to the front. Example: stored count "2" plus a received message
		// while another thread is open gives "3"; the open peer or a sent message resets it to
		// "0".
		if (addnew) {
			if (!issend) {
				userMsgObject.setContent("1");
			} else {
				userMsgObject.setContent("0");
			}
			userMsgs.add(userMsgObject);
		} else {
			if (userid.equals(simiUserId) || issend) {
				userMsgObject.setContent("0");
			} else {
				userMsgObject.setContent(String.valueOf(Integer.parseInt(count) + 1));
			}
			userMsgs.add(0, userMsgObject);
		}

		simiAdapter.setMsgs(userMsgs);
		simiAdapter.notifyDataSetChanged();

		// The per-peer thread is created on first use and becomes currentMsgs.
		if (!msgsByUser.containsKey(userid)) {
			msgsByUser.put(userid, new ArrayList<Msg>());
		}

		this.currentMsgs = msgsByUser.get(userid);
		currentMsgs.add(msg);

		// The private badge shows when no thread is open and a message is received, or when the
		// message belongs to another peer; for the open peer the thread view refreshes, and the
		// badge shows only if that thread is selected while another tab is active.
		if (simiUserId == null || "".equals(simiUserId)) {
			if (!issend) {
				simiAlertImg.setVisibility(View.VISIBLE);
			}
		} else {
			if (!userid.equals(simiUserId)) {
				simiAlertImg.setVisibility(View.VISIBLE);
			} else {
				simiMsgAdapter.setMessages(currentMsgs, "", msg.getReceiver());
				simiMsgAdapter.notifyDataSetChanged();
				if (simiSelected && !isSimiChat) {
					simiAlertImg.setVisibility(View.VISIBLE);
				}
			}
		}

		// The empty hint follows whether any summary exists.
		if (userMsgs == null || userMsgs.size() == 0) {
			findMsgLayout.setVisibility(View.VISIBLE);
		} else {
			findMsgLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancels pending handler messages first so none runs against a destroyed screen, then
	 * releases the audio player, leaves the room and unregisters the receivers.
	 */
	@Override
	protected void onDestroy() {

		mainHandler.removeMessages(-2);
		mainHandler.removeMessages(-5);
		mainHandler.removeMessages(3);
		mainHandler.removeMessages(12);
		mainHandler.removeMessages(200);

		mainHandler.removeMessages(1000);
		mainHandler.removeMessages(1001);

		System.err.println("ggggggggggggggggg:onDestroy() mediaPlayer="
				+ mediaPlayer);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Undoes the assignment made in onCreate so the shared static field no longer holds this
		// screen's chat handler.
		MsgChatManagerListener.chatMsgHandler = null;

		// Failures while leaving the room or unregistering are swallowed so they cannot skip
		// super.onDestroy.
		try {

			if (roomChat != null) {
				roomChat.leave();
				if (messageListener != null) {
					roomChat.removeMessageListener(messageListener);
				}
			}

		} catch (Exception localException) {
		}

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

	TextView huaText;
	TextView zanText;
	TextView jiuText;
	TextView nameText;

	private RadioButton datingTab;
	RadioButton simiTab;
	RadioButton bayouTab;
	/**
	 * Popularity from the last room result plus one, shown on the member tab.
	 */
	int fanCount;
	TextView datingLine;
	TextView simiLine;
	TextView bayouLine;
	ImageView noMcImg;
	TextView paomaText;
	TextView paomaText2;
	Animation paomaAnim;
	int paomaIndex;
	int paomaCount;
	String paomaContent;

	private RelativeLayout titleLayout;
	private RelativeLayout videoLayout;
	LinearLayout msgLayout;
	LinearLayout simiLayout;
	RelativeLayout sendLayout;
	TextView bottomText;
	private Animation topInAnim;
	private Animation topOutAnim;
	SharedPreferences prefs;

	MsgListAdapter simiAdapter;
	RelativeLayout simiChatLayout;
	private TextView simiReturnText;
	GridView simiMsgList;
	MsgAdapter simiMsgAdapter;
	boolean simiSelected;
	/**
	 * True while the private tab is active; it decides whether the send button writes to chat or
	 * to roomChat.
	 */
	boolean isSimiChat;
	TextView simiNameText;
	/**
	 * 展示私信
	 */
	List<UserMsg> userMsgs;
	/**
	 * Private threads keyed by peer id; entries are created on the first message and never removed
	 * in this class.
	 */
	Map<String, List<Msg>> msgsByUser;
	/**
	 * The thread touched last, which simiMsgAdapter is given.
	 */
	private List<Msg> currentMsgs;
	/**
	 * Peer of the open private chat: sender holds its id, receiver its name, content what the send
	 * path passes to simiMsgAdapter.
	 */
	Msg chatTarget;
	ChatManager chatManager;
	/**
	 * 相互之间的单聊
	 */
	Chat chat;
	SimpleDateFormat dateFormat;
	/**
	 * 私信的本地存储
	 */
	private BadianDbHelper chatDb;
	ImageView simiAlertImg;
	/**
	 * Id of the open private thread, or null or empty when none is open.
	 */
	String simiUserId;
	RelativeLayout findMsgLayout;
	private Button findMsgBtn;
	XListView guestList;
	private GuestAdapter guestAdapter;
	/**
	 * Last requested member page; loadGuestPage(1) resets it to 1 and other calls increment it.
	 */
	private int guestPage = 0;
	private GuestListLoadTask guestTask;
	/* 房间内用户id */
	List<String> userIds;
	/* 当前房间id */
	String roomId;
	/**
	 * Value the next tap on the video passes to setTitleVisible: true while the bar is hidden,
	 * false while it is shown.
	 */
	private boolean titleVisible;
	/**
	 * Milliseconds between showing the title bar and posting message 200.
	 */
	int titleHideDelay = 3000;
	GridView msgList;
	/**
	 * 展示聊天内容
	 */
	MultiMsgAdapter userAdapter;
	List<Msg> msgs;
	private Animation giftInAnim;
	private Animation giftOutAnim;
	Animation userInAnim;
	ImageView guestInImg;
	ImageButton sendGiftBtn;
	private ImageButton sendJiuBtn;
	private ImageButton sendHuaBtn;
	private ImageButton sendZanBtn;
	ImageView zanCountImg;
	TextView zanCountText;
	/**
	 * Applause the user may still give, as a decimal string parsed on each applause tap.
	 */
	String zanCount;
	private RelativeLayout giftLayout;
	private EditText messageInput;
	View faceChooser;
	ImageButton faceBtn;
	private ImageButton sendBtn;
	private GridView guestInList;
	GuestInAdapter guestInAdapter;
	List<User> guestInUsers;
	boolean guestInEnabled;
	GridView simiList;

	/**
	 * Filter pattern cached from the checkStr preference on the first send.
	 */
	String sensitiveWords;
	String roomJid;
	/* 主播的用户id */
	String mcId;
	/* 主播名称 */
	String mcName;
	/**
	 * Room user id that becomes the gift target when no host is on air.
	 */
	String mcFallbackId;
	/* 送礼对象的用户id */
	String targetMcId;
	String myUserId;
	ImageLoader imageLoader;
	int screenWidth;
	/**
	 * Connection captured when joining; the room send path checks it before each message.
	 */
	XMPPConnection xmppConn;
	SimpleDateFormat timeFormat;
	boolean isVideoReady;
	/**
	 * While true, history replayed by the room is shown; stopDelayedMsgs turns it off.
	 */
	boolean acceptDelayedMsgs;
	private InputMethodManager inputMethodManager;
	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	AnimationDrawable mcShowAnim;
	ImageView mcShowImg;
	AnimationDrawable zanAddAnim;
	// 显示掌声动画
	ImageView zanAnimImg;
	/**
	 * Millisecond clock reading from which the 120 second applause countdown is measured.
	 */
	long zanStartTime;
	SurfaceView videoSurface;
	/**
	 * Host stream player; stopped but not released on pause and when playNext runs, and replaced
	 * by a new instance on each host start.
	 */
	WMPlayer player;
	/**
	 * Playlist audio player; null whenever no track is loaded.
	 */
	MediaPlayer mediaPlayer;
	private a_2 authInfo;
	SsoHandler ssoHandler;
	MultiUserChat roomChat;
	MucMessageListener messageListener;
	PopupWindow morePopup;
	TextView collectText;
	FaceRelativeLayout faceLayout;
	ProgressBar guestProgress;
	ProgressBar allProgress;
	private TextView focusText;
	TextView barNameText;
	private ImageView returnBtn;
	private ImageView moreBtn;
	ImageView barImg;
	ImageView mcHeadImg;

	// 暂停时为true
	boolean isPaused = false;

	@SuppressLint("HandlerLeak")
	Handler mainHandler = new YanYiMessageHandler2(this);

	/**
	 * Set by the first joinChatRoom call so later room results do not join again.
	 */
	boolean joined = false;
	/**
	 * True when the next room send should queue message 3; cleared by that send and set again by
	 * any incoming packet.
	 */
	boolean awaitingReply = true;
	/**
	 * Track URIs for the no-host mode; playIndex is the one to play next.
	 */
	List<String> playlist = new ArrayList<String>();
	/**
	 * True while the host stream is the active source; the playlist does not start while it is
	 * set.
	 */
	boolean mcVideoOn = false;

	Handler playerHandler = new MainHandler(this);

	boolean screenLocked = false;

	Handler chatHandler = new MsgHandler3(this);

	/**
	 * Guards the out-of-applause prompt against re-entry and is set back to true at the end of the
	 * same call.
	 */
	boolean zanReady = true;
	int playIndex = 0;
	boolean isScreenOff = false;
	int restartCount = 0;

	/**
	 * All three receivers are registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver6(this);
	private BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver5(this);
	private BroadcastReceiver netChangeReceiver = new NetChangeReceiver5(this);

	/**
	 * Showing the bar also posts message 200 after titleHideDelay; hiding cancels it. The stored
	 * flag is the opposite of what was just done, so the next tap on the video reverses it.
	 */
	public final void setTitleVisible(boolean visible) {
		if (visible) {
			titleVisible = false;
			titleLayout.startAnimation(topInAnim);
			titleLayout.setVisibility(View.VISIBLE);

			mainHandler.sendEmptyMessageDelayed(200, titleHideDelay);
		} else {
			titleVisible = true;
			mainHandler.removeMessages(200);
			titleLayout.startAnimation(topOutAnim);
			titleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes one occurrence; any exception from the list is ignored.
	 */
	public static void removeUserId(String item, List<String> users) {
		try {
			users.remove(item);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds an id once and refuses the host's own id while a real host id (not null, empty or "0")
	 * is known, so userIds does not gain the current host.
	 */
	public final void addUserId(String item, List<String> users) {
		try {

			if (users.contains(item)) {
				return;
			}

			if (mcId != null && !"".equals(mcId) && !"0".equals(mcId)
					&& mcId.equals(item)) {
				return;
			}

			users.add(item);
		} catch (Exception e) {
		}
	}

	/**
	 * Joins ids with commas for the member query: ["12","34"] gives "12,34"; an empty list gives
	 * an empty string, because the trailing comma is trimmed only when something was added.
	 */
	private static String joinIds(List<String> ids) {
		String authorids = "";
		for (String uid : ids) {
			authorids += uid + ",";
		}

		if (!"".equals(authorids)) {
			authorids = authorids.substring(0, authorids.length() - 1);
		}
		return authorids;
	}

	/**
	 * Returns the namespace of the first extension whose element name matches, or null; the room
	 * markers carry their value there.
	 */
	static String getExtensionNamespace(Message message, String name) {
		for (PacketExtension pe : message.getExtensions()) {
			if (name.equals(pe.getElementName())) {
				return pe.getNamespace();
			}
		}
		return null;
	}

	/**
	 * Builds views and adapters, then starts the room fetch with loadMcStream and registers the
	 * receivers; the room id comes from the "id" extra and is not checked here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanyi_mc);

		roomId = getIntent().getStringExtra("id");

		// Without a logged-in user the id "0" is used and the Weibo SSO handler is built up front
		// so it can be passed to MultiMsgAdapter below.
		if (UserUtil.currentUser != null) {
			myUserId = UserUtil.currentUser.getUserId();
		} else {
			myUserId = "0";

			authInfo = new a_2(this, "YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html", "");
			ssoHandler = new SsoHandler(this, authInfo);
		}

		screenWidth = CommonUtil.getScreenWidth(this);
		imageLoader = HomeTabActivity.mediumImageLoader;

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		prefs = getApplicationContext().getSharedPreferences("user",
				MODE_PRIVATE);
		userIds = new ArrayList<String>();

		timeFormat = new SimpleDateFormat("HH:mm");
		simiSelected = false;
		isSimiChat = false;
		isVideoReady = true;
		acceptDelayedMsgs = true;
		titleVisible = true;
		guestInEnabled = true;

		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		chatDb = BadianDbHelper.getInstance(this);
		// Sends private chat messages from the shared listener to this screen's chatHandler until
		// onDestroy clears the field.
		MsgChatManagerListener.chatMsgHandler = chatHandler;

		focusText = (TextView) this.findViewById(R.id.focus_text);
		// Parking focus on focusText keeps the message box from taking focus at start; hideInput
		// does the same later.
		focusText.requestFocus();

		guestProgress = (ProgressBar) this.findViewById(R.id.progress_guest);
		allProgress = (ProgressBar) this.findViewById(R.id.progress_all);

		bottomText = (TextView) this.findViewById(R.id.bottom_text);

		barNameText = (TextView) this.findViewById(R.id.mcbarname_text);
		returnBtn = (ImageView) this.findViewById(R.id.return_last);
		moreBtn = (ImageView) this.findViewById(R.id.mcmore_img);
		returnBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		topInAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_in);
		topOutAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_out);

		titleLayout = (RelativeLayout) this.findViewById(R.id.mctitle_layout);
		videoLayout = (RelativeLayout) this.findViewById(R.id.mcvideo_layout);
		videoLayout.setOnClickListener(this);

		barImg = (ImageView) this.findViewById(R.id.yanyi_bar_img);
		mcHeadImg = (ImageView) this.findViewById(R.id.mchead_img);
		mcHeadImg.setOnClickListener(this);

		nameText = (TextView) this.findViewById(R.id.mcname_text);
		huaText = (TextView) this.findViewById(R.id.mchua_text);
		zanText = (TextView) this.findViewById(R.id.mczan_text);
		jiuText = (TextView) this.findViewById(R.id.mcjiu_text);
		noMcImg = (ImageView) this.findViewById(R.id.nomc_img);

		msgLayout = (LinearLayout) this.findViewById(R.id.msg_layout);
		simiLayout = (LinearLayout) this.findViewById(R.id.simi_layout);
		sendLayout = (RelativeLayout) this.findViewById(R.id.fasong_layout);

		datingTab = (RadioButton) this.findViewById(R.id.tab_bar_dating);
		simiTab = (RadioButton) this.findViewById(R.id.tab_bar_simi);
		bayouTab = (RadioButton) this.findViewById(R.id.tab_bar_bayou);

		datingLine = (TextView) this.findViewById(R.id.tab_line_dating);
		simiLine = (TextView) this.findViewById(R.id.tab_line_simi);
		bayouLine = (TextView) this.findViewById(R.id.tab_line_bayou);

		datingTab.setOnClickListener(this);
		simiTab.setOnClickListener(this);
		bayouTab.setOnClickListener(this);

		mcShowImg = (ImageView) this.findViewById(R.id.anim_yanyi);
		paomaText = (TextView) this.findViewById(R.id.paoma_text);
		paomaText2 = (TextView) this.findViewById(R.id.paoma_text2);
		paomaAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_paoma);
		paomaAnim.setAnimationListener(new AnimationEndListener5(this));
		giftLayout = (RelativeLayout) this.findViewById(R.id.gift_layout);
		giftInAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_gift_in);
		giftOutAnim = AnimationUtils
				.loadAnimation(this, R.anim.yanyi_gift_out);
		userInAnim = AnimationUtils.loadAnimation(this, R.anim.user_in);

		guestInImg = (ImageView) this.findViewById(R.id.guestin_img);
		sendGiftBtn = (ImageButton) this.findViewById(R.id.sendgift_btn);
		sendJiuBtn = (ImageButton) this.findViewById(R.id.sendjiu_btn);
		sendHuaBtn = (ImageButton) this.findViewById(R.id.sendhua_btn);
		sendZanBtn = (ImageButton) this.findViewById(R.id.sendzan_btn);
		zanCountImg = (ImageView) this.findViewById(R.id.zancount_img);
		zanCountText = (TextView) this.findViewById(R.id.zancount_text);
		sendGiftBtn.setOnClickListener(this);
		sendJiuBtn.setOnClickListener(this);
		sendHuaBtn.setOnClickListener(this);
		sendZanBtn.setOnClickListener(this);

		zanAnimImg = (ImageView) this.findViewById(R.id.anim_zan);
		zanAnimImg.setImageResource(R.drawable.anim_zanadd);
		zanAddAnim = (AnimationDrawable) zanAnimImg.getDrawable();

		messageInput = (EditText) this.findViewById(R.id.et_sendmessage);
		faceChooser = this.findViewById(R.id.ll_facechoose);
		sendBtn = (ImageButton) this.findViewById(R.id.btn_send);
		faceBtn = (ImageButton) this.findViewById(R.id.btn_face);
		sendBtn.setOnClickListener(this);
		faceBtn.setOnClickListener(this);
		messageInput.setOnClickListener(new FacePanelClickListener(this));

		messageInput.setOnFocusChangeListener(new FocusChangeListener2(this));
		msgList = (GridView) this.findViewById(R.id.msg_list);
		msgList.setOnTouchListener(new YanYiTouchListener(this));
		userAdapter = new MultiMsgAdapter(this, bottomText, mainHandler, ssoHandler);

		msgList.setAdapter(userAdapter);
		msgs = new ArrayList<Msg>();
		userAdapter.setMessages(msgs);

		guestInList = (GridView) this.findViewById(R.id.guestin_list);
		guestInAdapter = new GuestInAdapter(this);
		guestInList.setAdapter(guestInAdapter);
		guestInUsers = new ArrayList<User>();
		guestInList
				.setOnItemClickListener(new YanYiUserItemClickListener(this));

		simiList = (GridView) this.findViewById(R.id.simi_list1);
		simiAdapter = new MsgListAdapter(this, null, bottomText, true,
				mainHandler, 34, false);
		simiList.setAdapter(simiAdapter);
		msgsByUser = new HashMap<String, List<Msg>>();
		userMsgs = new ArrayList<UserMsg>();
		simiAlertImg = (ImageView) this.findViewById(R.id.simialert_img);

		simiChatLayout = (RelativeLayout) this
				.findViewById(R.id.simichat_layout);
		simiReturnText = (TextView) this.findViewById(R.id.simireturn_text);
		simiNameText = (TextView) this.findViewById(R.id.siminame_text);
		simiMsgList = (GridView) this.findViewById(R.id.simimsg_list);
		simiMsgAdapter = new MsgAdapter(this, bottomText,
				mainHandler);
		simiMsgList.setAdapter(simiMsgAdapter);

		simiReturnText.setOnClickListener(new YanYiBackClickListener(this));
		simiList.setOnItemClickListener(new YanYiMsgItemClickListener(this));

		findMsgLayout = (RelativeLayout) this.findViewById(R.id.findmsg_layout);
		findMsgBtn = (Button) this.findViewById(R.id.findmsg_btn);
		findMsgBtn.setOnClickListener(new YanYiLoadClickListener(this));

		guestList = (XListView) this.findViewById(R.id.guest_list);
		guestAdapter = new GuestAdapter(this);

		guestList.g();
		guestList.setAdapter(guestAdapter);
		// Both pull gestures start disabled on the member list.
		guestList.setPullLoadEnable(false);

		guestList.setPullRefreshEnable(false);
		guestList.setXListViewListener(new YanYiRefreshListener(this));
		guestList.setOnItemClickListener(new YanYiUserPlaItemClickListener(this));

		videoSurface = (SurfaceView) findViewById(R.id.surfaceView);

		loadMcStream(roomId);

		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction("com.gz.badian.netchage");
		registerReceiver(netChangeReceiver, netFilter);

		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenFilter);

		IntentFilter closeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(closeDialogReceiver, closeFilter);

	}

	/**
	 * Sets isPaused before tearing down so later onPrepared, playNext and refreshRoom calls do
	 * nothing.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		isPaused = true;

		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}

		// The applause animation and message 12 are cancelled only when UserUtil.frozen is not
		// set; onResume clears that flag.
		if (!UserUtil.frozen) {
			if (zanAddAnim.isRunning()) {
				zanAddAnim.stop();
				zanAnimImg.setVisibility(View.GONE);
			}

			mainHandler.removeMessages(12);
		}

		System.err.println("fffffffffffffffffffff:onPause");
		mainHandler.removeMessages(-2);
		mainHandler.removeMessages(-5);
		mainHandler.removeMessages(3);
		mainHandler.removeMessages(200);

		mainHandler.removeMessages(1000);
		mainHandler.removeMessages(1001);

		// The audio player is fully released and nulled, so playing again builds a new one; the
		// video player is only stopped.
		if (mediaPlayer != null) {
			System.err.println("ggggggggggggggggg:onPause mediaPlayer="
					+ mediaPlayer);
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		if (player != null) {
			player.stop();
		}

		StatService.trackEndPage(this, "yanyi_bar");

	}

	/**
	 * Acquires a screen-bright wake lock that onPause releases, then clears isPaused before
	 * refreshRoom, which returns without fetching while the flag is set.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		wakeLock = powerManager
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "badian");
		wakeLock.acquire();

		isPaused = false;
		UserUtil.frozen = false;
		refreshRoom(roomId);
		loadMcStatus();

		StatService.trackBeginPage(this, "yanyi_bar");

	}

	/**
	 * Animates out only when the panel is visible, so repeated calls do nothing.
	 */
	public final void hideGiftPanel() {
		if (giftLayout.getVisibility() == View.VISIBLE) {
			giftLayout.startAnimation(giftOutAnim);
			giftLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏输入框
	 */
	public final void hideInput() {

		// Closes the keyboard and face panel, restores the face icon and shows the gift button
		// again.
		inputMethodManager.hideSoftInputFromWindow(
				this.messageInput.getWindowToken(), 0);
		focusText.requestFocus();
		faceChooser.setVisibility(View.GONE);
		faceBtn.setImageResource(R.drawable.chat_face_bg);
		sendGiftBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 检查用户登陆
	 */
	public final boolean ensureLogin() {

		// When logged out the auth handler is built on demand, a login popup with callback code 20
		// is shown and false tells the caller to stop.
		if (UserUtil.getCurrentUser() == null) {

			if (authInfo == null) {
				authInfo = new a_2(this, "YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				ssoHandler = new SsoHandler(this, authInfo);
			}

			// 弹出登陆窗口
			LoginPopup loginPopop = new LoginPopup(this, bottomText);
			loginPopop.setupHandler(mainHandler, 20, ssoHandler);
			loginPopop.showAlertDialog();
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Joins the room named by roomJid. joined is set before the attempt, so a later call returns
	 * at once even when this one fails; a missing connection or one with no user broadcasts
	 * com.gz.badian.xmppclose instead.
	 */
	final void joinChatRoom() {

		if (!joined) {
			joined = true;
		} else {
			return;
		}
		try {
			xmppConn = XmppConnection.connection;
			System.err.println("fffffffffffffff:intoChatRoom  conn=" + xmppConn);
			if (xmppConn == null || xmppConn.getUser() == null
					|| "".equals(xmppConn.getUser())) {
				sendBroadcast(new Intent("com.gz.badian.xmppclose"));
				return;
			}

			// The join name is id@server/nickname, taken from the logged-in user or, when logged
			// out, from XmppService's fields.
			String jid;
			if (UserUtil.currentUser != null) {
				jid = String.valueOf(UserUtil.currentUser.getUserId()) + "@"
						+ Constant.serverAddress + "/"
						+ UserUtil.currentUser.getNickname();
			} else {
				jid = String.valueOf(XmppService.userId) + "@"
						+ Constant.serverAddress + "/" + XmppService.nickname;
			}

			System.err
					.println("fffffffffffffff:intoChatRoom  muc=null");
			this.roomChat = new MultiUserChat(xmppConn, roomJid);

			if (UserUtil.currentUser != null) {
				roomChat.join(jid);
				// Only a logged-in user adds their own id to userIds.
				addUserId(UserUtil.currentUser.getUserId(), userIds);
			} else {
				roomChat.join(jid);
			}

			System.err.println("fffffffffffffff:intoChatRoom  muc=join");

			// The listener is kept in a field so onDestroy can remove it.
			messageListener = new MucMessageListener();
			roomChat.addMessageListener(messageListener);

			mainHandler.sendMessage(mainHandler.obtainMessage(4));

			roomChat.addParticipantStatusListener(new ChatParticipantStatusListener(
					this.mainHandler));

			// Seeds userIds with the occupants present at join time.
			addOccupants();

		} catch (Exception localException1) {
			System.err
					.println("fffffffffffffff:intoChatRoom mc_close  e="
							+ localException1);
			sendBroadcast(new Intent("com.gz.badian.xmppclose"));

		}
	}

	/**
	 * Keeps only occupants whose id part parses as an int, so non-numeric ids and ids beyond int
	 * range are skipped; a failure of the whole scan ends it silently.
	 */
	private void addOccupants() {
		try {
			for (Iterator<String> it = roomChat.getOccupants(); it.hasNext();) {
				String occupant = it.next();
				occupant = occupant.substring(occupant.indexOf("/") + 1);
				String uid = occupant.split("@")[0];

				try {
					Integer.parseInt(uid);
					addUserId(uid, userIds);
				} catch (Exception e) {
				}
			}
		} catch (Exception e2) {
		}
	}

	/**
	 * Taps other than the face button close the keyboard and face panel, and taps other than gift
	 * and applause close the gift panel, before the switch runs.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() != R.id.btn_face) {
			this.hideInput();
		}

		if (v.getId() != R.id.sendgift_btn && v.getId() != R.id.sendzan_btn) {
			this.hideGiftPanel();
		}

		switch (v.getId()) {
		case R.id.return_last:
			returnLast2();
			break;
		// Flower and drink buttons open the gift dialog for targetMcId with argument "3" or "4"
		// and callback code 35.
		case R.id.sendhua_btn:
			StatService.trackCustomEvent(YanYiMcActivity.this, "Action0020",
					"badian");
			new GiftDialog(this, targetMcId, "", mainHandler, 35, 20, ssoHandler, bottomText, false)
					.showGiftWindow("3").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.sendjiu_btn:
			StatService.trackCustomEvent(YanYiMcActivity.this, "Action0021",
					"badian");
			new GiftDialog(this, targetMcId, "", mainHandler, 35, 20, ssoHandler, bottomText, false)
					.showGiftWindow("4").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.sendzan_btn: {

			// Applause needs a real target, a login and a known zanCount.
			if (targetMcId == null || "0".equals(targetMcId)
					|| "".equals(targetMcId)) {
				return;
			}

			StatService.trackCustomEvent(YanYiMcActivity.this, "Action0019",
					"badian");

			if (!ensureLogin() || zanCount == null || "".equals(zanCount)) {
				return;
			}

			// With none left, a toast shows the wait for the next free one and the gift dialog
			// opens with argument "5" and code 32.
			if (Integer.parseInt(zanCount) <= 0) {

				if (zanReady) {
					zanReady = false;
				} else {
					return;
				}

				Toast toast = new Toast(this);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				TextView textview = new TextView(this);
				textview.setPadding(10, 10, 10, 10);
				textview.setBackgroundColor(getResources().getColor(
						R.color.yanyi_zan_bg));
				// Example: 30 s after zanStartTime the wait is 120 - 30 = 90 s, shown as 1分30秒; a
				// clock that went backwards counts as 0 s elapsed, and an expired wait shows 1 s.
				long second = (System.currentTimeMillis() - zanStartTime);
				if (second < 0) {
					second = 0;
				}

				// 距离下一次自动获取掌声的剩余秒数
				second = 120 - second / 1000;
				if (second <= 0) {
					second = 1;
				}

				textview.setText(Html
						.fromHtml("<font size=\"14\" color=\"#ffffff\">继续在线</font><font size=\"14\" color=\"#df22e1\">"
								+ (second / 60)
								+ "分"
								+ second
								% 60
								+ "秒</font><font size=\"14\" color=\"#ffffff\">后自动获取1个掌声</font>"));

				toast.setView(textview);
				toast.show();

				GiftDialog dialog = new GiftDialog(YanYiMcActivity.this,
						targetMcId, "", mainHandler, 32, 20, ssoHandler,bottomText, false);
				dialog.showGiftWindow("5").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);

				zanReady = true;

			} else {

				// With applause left, it is sent on a background thread.
				new Thread(new SendZanTask(this)).start();

			}
		}
			break;
		case R.id.btn_send: {

			System.err.println("fffffffffffff: R.id.btn_send");

			if (!ensureLogin()) {
				return;
			}

			this.hideInput();
			this.hideGiftPanel();

			// The box is cleared before the blank check, so whitespace-only input is discarded.
			String content = messageInput.getText().toString();
			messageInput.setText("");
			if (TextUtils.isEmpty(content.trim())) {
				return;
			}

			// The pattern is read once from the checkStr preference, falling back to the built-in
			// list, and then cached.
			if (sensitiveWords == null || "".equals(sensitiveWords)) {
				sensitiveWords = prefs
						.getString("checkStr",
								"(\u8f6e\u5978|\u9633\u75ff|\u6210\u4eba\u7f51\u7ad9|\u6210\u4eba\u8bba\u575b|\u6210\u4eba\u793e\u533a|AV|\u627e\u5c0f\u59d0\u5168\u5957\u670d\u52a1|\u6027\u7231|\u4e9a\u6d32\u53cc\u7a74\u63d2\u5165|\u4eba\u517d\u4ea4\u77ed\u7247|\u88f8\u804a|\u4e00\u591c\u60c5|\u6deb\u8361|\u5b66\u751f\u59b9\u5305\u591c|\u6d0b\u599e\u4e0a\u95e8\u670d\u52a1|\u4fdd\u5065\u6309\u6469\u7279\u6b8a\u670d\u52a1|\u627e\u5c0f\u59d0\u4e0a\u95e8\u6309\u6469\u670d\u52a1|\u5c0f\u9a9aBB|\u88f8\u4f53\u7167|\u9a9a\u903c|\u6210\u4eba\u9ec4\u7ad9|\u70b8\u836f|\u5b50\u5f39|\u51b0\u6bd2|\u9ebb\u9ec4\u7d20|K\u7c89|\u767d\u7c89|\u4e24\u6027\u6deb\u4e71\u5730\u5740|\u7f8e\u5973QQ\u88f8\u821e|\u51fa\u552e\u624b\u62f7|\u9ad8\u4ef7\u80be\u6e90|\u8ff7\u5978|18\u7981|\u6bd2\u54c1\u51fa\u552e|\u64cd\u70c2\u9a9a\u8d27|\u60c5\u8272\u6210\u4eba\u57fa\u5730|\u4e73\u4ea4|\u6deb\u7a74\u9a9a\u6c34|\u63d2\u8001\u5e08\u7a74|\u6210\u4eba\u6fc0\u60c5\u7535\u5f71|\u7f8e\u5973b\u6bdb\u56fe|\u6210\u4eba\u4e0b\u8f7d|\u4e09\u7ea7\u6fc0\u60c5\u7247|\u6210\u4eba\u4e94\u6708\u5929|\u6027\u4ea4|\u72ec\u7acb|\u53cd\u5171|\u8273\u7167\u95e8|\u4e09\u7ea7\u7247|A\u7247|\u59e6|\u4ed6\u5988\u7684|\u64cd\u4f60\u5988|\u64cd\u4ed6\u5988|\u5f3a\u6b7c|\u5a4a\u5b50|\u6253\u70ae|\u4f5c\u7231|\u505a\u7231|\u9e21\u5df4|\u9634\u830e|\u9633\u5177|\u9634\u8482|\u8089\u68cd|\u8089\u68d2|\u8089\u6d1e|\u8361\u5987|\u9634\u56ca|\u777e\u4e38|\u53e3\u4ea4|\u5c41\u773c|\u9634\u95e8|\u9634\u9053|\u9f9f\u5934|\u9634\u6bdb|\u809b\u4ea4|\u4f60\u5988\u903c|\u6cd5\u8f6e|\u6cd5\u4f26|\u65b0\u7586\u72ec\u7acb|\u5988\u4e2a\u6bd4|\u4e1c\u7a81|\u66b4\u4e71|\u5171\u515a|\u5171\u532a|\u53f0\u6e7e\u81ea\u7531\u8054\u76df|\u8fbe\u8d56|\u5145\u6c14\u5a03\u5a03|\u624b\u673a\u53d8\u53f7\u5668QQ|\u6539\u53f7\u8f6f\u4ef6\u4e0b\u8f7d|\u624b\u673a\u53d8\u53f7\u8f6f\u4ef6|\u5c0f\u9e21\u9e21|\u5927\u9e21\u9e21|\u9ec4\u7247|\u64cd\u4f60|\u81ea\u6170|\u67aa\u652f|\u72d7\u65e5|\u903c\u6d1e|\u88f8\u4f53|\u66f9\u4ed6\u5988|\u8349\u4ed6\u5988|\u8349\u4f60\u5988|\u65e5\u4f60|\u64cd\u4f60\u59b9|\u65e5\u4f60\u59b9|\u8349\u4f60\u59b9|\u65e5\u4f60\u5988|\u548c\u4f60\u64cd|\u88f8\u7167|\u64cdB|\u517c\u804c|\u505a\u9e21|\u7cbe\u5b50|\u65e5B|\u5feb\u64ad\u5c9b\u56fd\u7247|\u8349\u903c|\u5356\u6deb|\u8272\u804a|\u8214\u4f60B|\u7ea6\u70ae|\u9634\u5507|b\u6c34|\u5237\u79ef\u5206|\u88f8 \u7167|\u6da9\u804a|\u6587\u7231|\u4e92\u9001|\u4e92 \u9001)");
			}

			// Outgoing text, private or room, goes through CommonUtil.filterWords first.
			String msgs = CommonUtil.filterWords(content, sensitiveWords);
			System.err.println("fffffffffffff: msgs=" + msgs + "--isSimiChat="
					+ isSimiChat);

			if (isSimiChat) {
				// A private send needs an open target, a login and a chat object; without chat the
				// text is dropped silently.
				if (chatTarget == null || UserUtil.currentUser == null) {
					return;
				}

				String nowDate;
				try {
					if (chat == null) {
						return;
					} else {
						chat.sendMessage(msgs);
					}

					nowDate = dateFormat.format(new Date());
					// The stored Msg uses time "2", this user as sender and url/status as the
					// peer, the layout addUserMessage reads for sent messages.
					Msg moMsg = new Msg();
					moMsg.setTime("2");
					moMsg.setSender(UserUtil.currentUser.getUserId());
					moMsg.setReceiver(UserUtil.currentUser.getNickname());
					moMsg.setUrl(chatTarget.getSender());
					moMsg.setStatus(chatTarget.getReceiver());
					moMsg.setType(msgs);
					moMsg.setExtra(nowDate);
					chatDb.insertMsg(moMsg);

					String current = UserUtil.currentUser.getUserId();
					String owner = chatTarget.getSender();
					String ownerName = chatTarget.getReceiver();
					// The peer's summary row is inserted or updated with count "0" and the new
					// text.
					Cursor cursor = chatDb.queryTempMsg(current, owner);
					if (cursor.getCount() == 0) {
						chatDb.insertMsgTemp(current, "", owner, ownerName,
								msgs, "0", nowDate);
					} else {
						chatDb.updateTempMsg(current, "", owner, ownerName,
								msgs, "0", nowDate);
					}

					cursor.close();

				} catch (Exception e) {
					// Any send or storage failure broadcasts the close action and skips the
					// in-memory update.
					sendBroadcast(new Intent("com.gz.badian.xmppclose"));
					return;
				}

				UserMsg userMsgObject = new UserMsg();
				userMsgObject.setContent("0");
				userMsgObject.setTime(chatTarget.getSender());
				userMsgObject.setSender(chatTarget.getReceiver());
				userMsgObject.setType(msgs);
				userMsgObject.setStatus(nowDate);

				// Moves a known peer to the front and appends a new one, as addUserMessage does.
				boolean addnew = true;
				for (UserMsg mm : userMsgs) {
					if (mm.getTime().equals(chatTarget.getSender())) {
						userMsgs.remove(mm);
						addnew = false;
						break;
					}
				}

				if (addnew) {
					userMsgs.add(userMsgObject);
				} else {
					userMsgs.add(0, userMsgObject);
				}

				simiAdapter.setMsgs(userMsgs);
				simiAdapter.notifyDataSetChanged();

				// The thread copy holds only sender, text and time.
				Msg msgObject = new Msg();
				msgObject.setSender(UserUtil.currentUser.getUserId());
				msgObject.setType(msgs);
				msgObject.setExtra(nowDate);

				if (!msgsByUser.containsKey(chatTarget.getSender())) {
					msgsByUser.put(chatTarget.getSender(),
							new ArrayList<Msg>());
				}

				this.currentMsgs = msgsByUser.get(chatTarget.getSender());
				currentMsgs.add(msgObject);

				simiMsgAdapter.setMessages(currentMsgs, chatTarget.getContent(),chatTarget.getReceiver());
				simiMsgAdapter.notifyDataSetChanged();

			} else {

				try {

					// The room path checks the captured connection first and broadcasts the close
					// action when it has no user.
					if (xmppConn == null || xmppConn.getUser() == null
							|| "".equals(xmppConn.getUser())) {
						sendBroadcast(new Intent("com.gz.badian.xmppclose"));
						System.err
								.println("fffffffffffff: 发送消息conn=" + xmppConn);
						return;
					}

					StatService.trackCustomEvent(this, "Action0022", "badian");

					roomChat.sendMessage(msgs);

					// Only the first send after an incoming packet queues message 3 for ten
					// seconds later; MucMessageListener cancels it when anything arrives.
					if (awaitingReply) {
						awaitingReply = false;
						System.err
								.println("fffffffffffff:10秒未收到消息，重连xmpp");
						mainHandler.sendEmptyMessageDelayed(3, 10 * 1000);
					}

				} catch (Exception localException2) {

					sendBroadcast(new Intent("com.gz.badian.xmppclose"));

					System.err
							.println("fffffffffffffff:muc.sendMessage  e="
									+ localException2);
				}

				System.err.println("fffffffffffff: muc=" + roomChat);
			}

			break;
		}
		case R.id.sendgift_btn: {
			// The gift panel toggles only when a real target exists.
			if (targetMcId == null || "0".equals(targetMcId)
					|| "".equals(targetMcId))
				return;

			StatService.trackCustomEvent(YanYiMcActivity.this, "Action0017",
					"badian");

			if (giftLayout.getVisibility() == View.VISIBLE) {
				giftLayout.startAnimation(giftOutAnim);
				giftLayout.setVisibility(View.GONE);
			} else {
				giftLayout.startAnimation(giftInAnim);
				giftLayout.setVisibility(View.VISIBLE);
			}

		}
			break;
		case R.id.btn_face:
			if (ensureLogin()) {

				// Faces load on a background thread when the list is empty; the panel still
				// toggles right away.
				if (FaceManager.getInstance().faceList.size() <= 0) {
					new Thread(new InitChatFaceTask2(this)).start();
				}

				messageInput.requestFocus();
				// The face panel and the keyboard replace each other.
				if (faceChooser.getVisibility() == View.VISIBLE) {
					faceChooser.setVisibility(View.GONE);
					faceBtn.setImageResource(R.drawable.chat_face_bg);

					inputMethodManager.showSoftInput(messageInput,
							InputMethodManager.SHOW_FORCED);
				} else {
					faceChooser.setVisibility(View.VISIBLE);
					faceBtn.setImageResource(R.drawable.chat_face1);
					inputMethodManager.hideSoftInputFromWindow(
							messageInput.getWindowToken(), 0);
				}
			}
			break;
		case R.id.mcvideo_layout:

			// Passing the stored flag makes each tap reverse the last change.
			this.setTitleVisible(titleVisible);

			break;
		case R.id.mcmore_img: {

			// Keeps the bar up while the menu is open by cancelling the pending message 200.
			titleLayout.setVisibility(View.VISIBLE);

			mainHandler.removeMessages(200);
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.yanyi_mc_more, null);
			morePopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			// 设置允许在外点击消失
			morePopup.setOutsideTouchable(true);

			TextView info_text = (TextView) contentView
					.findViewById(R.id.more_barinfo_text);
			TextView share_text = (TextView) contentView
					.findViewById(R.id.more_share_text);
			collectText = (TextView) contentView
					.findViewById(R.id.more_mycollect_text);

			if (UserUtil.currentUser != null) {
				// A logged-in user starts ReportRoomTask each time the menu opens.
				new Thread(new ReportRoomTask(this, roomId)).start();
			}
			info_text.setOnClickListener(new ShowPopClickListener(this));
			share_text.setOnClickListener(new TrackClickListener(this));

			collectText.setOnClickListener(new ConfirmClickListener2(this));
			morePopup.setOnDismissListener(new PopupDismissListener4(this));

			morePopup.showAsDropDown(v);

			break;
		}
		case R.id.mchead_img: {

			UserInfoPopup userPop = new UserInfoPopup(YanYiMcActivity.this);
			userPop.setCallback(mainHandler, ssoHandler);
			userPop.showUserPopup(bottomText, mcId, mcName, true, true).showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
		}
			break;
		case R.id.tab_bar_dating: {

			StatService.trackCustomEvent(YanYiMcActivity.this, "Action0014",
					"badian");

			// Leaving for the hall keeps the open thread id only while a thread is selected.
			if (!simiSelected) {
				simiUserId = "";
			}
			this.isSimiChat = false;
			msgLayout.setVisibility(View.VISIBLE);
			simiLayout.setVisibility(View.GONE);
			guestList.setVisibility(View.GONE);

			sendLayout.setVisibility(View.VISIBLE);

			datingLine.setVisibility(View.VISIBLE);
			simiLine.setVisibility(View.INVISIBLE);
			bayouLine.setVisibility(View.INVISIBLE);

			this.guestProgress.setVisibility(View.GONE);

		}
			break;
		case R.id.tab_bar_simi: {// 私信

			StatService.trackCustomEvent(YanYiMcActivity.this, "Action0015",
					"badian");

			isSimiChat = true;

			this.guestProgress.setVisibility(View.GONE);

			this.showMsgTab();

			// Sums unread counts from the summaries: counts "2", "", "1" give 3 and show the
			// badge; a zero total hides it.
			int uu = 0;
			for (UserMsg m : userMsgs) {
				if (m.getContent() != null && !"".equals(m.getContent())) {
					uu += Integer.parseInt(m.getContent());
				}
			}

			if (uu > 0) {
				simiAlertImg.setVisibility(View.VISIBLE);
			} else {
				simiAlertImg.setVisibility(View.GONE);
			}

		}
			break;
		case R.id.tab_bar_bayou: {

			StatService.trackCustomEvent(YanYiMcActivity.this, "Action0016",
					"badian");

			if (!simiSelected) {
				simiUserId = "";
			}

			isSimiChat = false;

			msgLayout.setVisibility(View.GONE);
			simiLayout.setVisibility(View.GONE);
			guestList.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.GONE);

			datingLine.setVisibility(View.INVISIBLE);
			simiLine.setVisibility(View.INVISIBLE);
			bayouLine.setVisibility(View.VISIBLE);

			this.guestProgress.setVisibility(View.VISIBLE);

			// The member tab always reloads from page one.
			loadGuestPage(1);
		}
			break;
		}
	}

	/**
	 * Calls the superclass back handling directly, bypassing this class's onBackPressed, which
	 * would close an open thread first.
	 */
	private final void returnLast2() {

		System.err.println("ggggggggggggggggg:returnLast()");

		super.onBackPressed();
	}

	/**
	 * Loads the room's tracks for the no-host mode on a new thread; showYanYi calls it when the
	 * playlist is empty.
	 */
	public final void loadMcDetail(String roomid) {
		new Thread(new YanYiMusicLoader(this, roomid)).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Weibo authorisation results go to the SSO handler only when both it and the result data
		// exist.
		if (ssoHandler != null && data != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open private thread and returns to the list; only with none open
		// does it leave the screen.
		if (simiUserId != null && !"".equals(simiUserId)) {
			simiSelected = false;
			simiChatLayout.setVisibility(View.GONE);
			simiList.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.GONE);
			simiUserId = "";
			simiAdapter.notifyDataSetChanged();

			if (userMsgs == null || userMsgs.size() == 0) {
				findMsgLayout.setVisibility(View.VISIBLE);
			} else {
				findMsgLayout.setVisibility(View.GONE);
			}

		} else {
			returnLast2();
		}
	}

	/**
	 * The input bar shows only when a thread is selected; otherwise the empty hint follows the
	 * conversation list.
	 */
	public final void showMsgTab() {

		msgLayout.setVisibility(View.GONE);
		simiLayout.setVisibility(View.VISIBLE);
		guestList.setVisibility(View.GONE);
		if (simiSelected) {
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

		datingLine.setVisibility(View.INVISIBLE);
		simiLine.setVisibility(View.VISIBLE);
		bayouLine.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns while an earlier load runs, before the page number changes, so a dropped request
	 * does not skip a page.
	 */
	private void loadGuestPage(int fromActive) {

		if (guestTask != null
				&& guestTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// 1 时从第一页重新加载，否则加载下一页
		if (fromActive == 1)
			guestPage = 1;
		else
			guestPage++;

		String listUrl = Constant.queryRoomUsersUrl;

		// The user id falls back to XmppService's when logged out and is left out when that is
		// empty; the page size is 20 and known ids go in as a comma list.
		Map<String, Object> parameter = new HashMap<String, Object>();
		if (UserUtil.getCurrentUser() != null) {
			parameter.put("userid", UserUtil.getCurrentUser()
					.getUserId());
		} else if (!"".equals(XmppService.userId)) {
			parameter.put("userid", XmppService.userId);
		}
		parameter.put("pageno", guestPage);
		parameter.put("pagesize", 20);
		parameter.put("userids", joinIds(userIds));
		parameter.put("roomid", roomId);

		String para = CommonUtil.buildQueryString(parameter);
		guestTask = new GuestListLoadTask(fromActive, guestList,
				guestAdapter, guestProgress, null);
		// Runs on the thread pool executor rather than the serial default.
		guestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listUrl,
				para);
	}

	/**
	 * Static helpers like this let the listener and handler classes change this screen's state.
	 */
	static void markSimiChat(YanYiMcActivity activity) {
		activity.isSimiChat = true;
	}

	/**
	 * 按视频宽高比把画面缩放到屏幕宽度
	 */
	static void fitVideoSize(YanYiMcActivity activity) {
		// Example: on a 1080 px wide screen a 640x360 stream gets a height of 1080*360/640 =
		// 607.5, truncated to 607.
		activity.player.mSurfaceHolder.setFixedSize(activity.player.mVideoWidth,
				activity.player.mVideoHeight);
		ViewGroup.LayoutParams layoutParams = activity.player.mSurface.getLayoutParams();
		layoutParams.width = activity.screenWidth;
		layoutParams.height = (int) ((layoutParams.width
				* activity.player.mVideoHeight + 0.0) / activity.player.mVideoWidth);
		activity.player.mSurface.setLayoutParams(layoutParams);
		activity.player.mSurface.invalidate();
	}

	static void handlePlayerEvent(YanYiMcActivity activity,
			android.os.Message message) {
		// Events arrive in the bundle under "event": 260 hides the spinner and shows the title
		// bar, 267 and 268 drive the 1000 and 1001 timers, others are ignored.
		switch (message.getData().getInt("event")) {
		case 260:
			activity.allProgress.setVisibility(View.GONE);
			activity.setTitleVisible(true);
			break;
		case 267:
			if (activity.allProgress.getVisibility() == View.VISIBLE) {
				// Removing first keeps at most one message 3 queued on playerHandler.
				activity.playerHandler.removeMessages(3);
				activity.playerHandler.sendEmptyMessage(3);
			}
			activity.mainHandler.sendEmptyMessageDelayed(1000, 5000L);
			break;
		case 268:
			activity.mainHandler.removeMessages(1001);
			activity.mainHandler.removeMessages(1000);
			break;
		default:
			break;
		}
	}

	/**
	 * Applies a fetched room to the screen, chooses host video or the playlist, then joins the
	 * chat; a null room does nothing.
	 */
	static void showYanYi(YanYiMcActivity activity, YanYi yi) {
		if (yi != null) {
			activity.barNameText.setText(yi.getRoomName());
			activity.huaText.setText(yi.getFlowerCount());
			activity.zanText.setText(yi.getApplauseCount());
			activity.jiuText.setText(yi.getDrinkCount());
			// Example: popularity "41" becomes 42 and the tab reads 吧友(42); a null or empty value
			// gives 1.
			String fans = yi.getPopularity();
			activity.fanCount = fans != null && !"".equals(fans) ? Integer
					.parseInt(fans) : 0;
			activity.fanCount++;
			activity.bayouTab.setText("吧友(" + activity.fanCount + ")");
			if (yi.getPicUrl() != null && !"".equals(yi.getPicUrl())) {
				activity.imageLoader.displayImage(yi.getPicUrl(), activity.barImg);
			}
			activity.mcId = yi.getMcId();
			activity.mcName = yi.getMcName();
			activity.mcFallbackId = yi.getUserId();
			System.out.println("ffffffffffffff:mcid" + activity.mcId);
			// A host counts as on air only when mcId is not null, not "0" and not empty.
			if (activity.mcId != null && !"0".equals(activity.mcId)
					&& !"".equals(activity.mcId)) {
				// 有主播在麦上：播放视频直播
				activity.targetMcId = activity.mcId;
				activity.mcHeadImg.setVisibility(View.VISIBLE);
				activity.noMcImg.setVisibility(View.GONE);
				if (yi.getMcHeadUrl() != null && !"".equals(yi.getMcHeadUrl())) {
					HomeTabActivity.smallImageLoader.displayHead(yi.getMcHeadUrl(),
							activity.mcHeadImg);
				} else {
					activity.mcHeadImg.setImageResource(R.drawable.mc_head);
				}
				activity.nameText.setVisibility(View.VISIBLE);
				activity.nameText.setText(activity.mcName);
				activity.mcShowImg.setVisibility(View.VISIBLE);
				activity.mcShowImg.setImageResource(R.drawable.anim_mcshow);
				activity.mcShowAnim = (AnimationDrawable) activity.mcShowImg
						.getDrawable();
				activity.mcShowAnim.start();
				String server = activity.prefs.getString("zbrtmp",
						"down.stream.example/gz");
				String path = "rtmp://" + server + "/" + yi.getMcStream();
				System.err.println("ffffffffffffff:tv=" + server + "--path="
						+ path);
				// mcVideoOn is set and the audio player released before the video starts, so a
				// late onPrepared does not start audio.
				activity.mcVideoOn = true;
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.release();
					activity.mediaPlayer = null;
					System.err
							.println("ffffffffffffff:mediaPlayer.release()");
				}
				// An earlier video player is stopped and replaced by a new one reporting to
				// playerHandler.
				if (activity.player != null) {
					activity.player.stop();
					System.err.println("ffffffffffffff:mPlayer.stop()");
				}
				activity.player = new WMPlayer();
				activity.player.setSurface(activity.videoSurface);
				activity.player.init(activity, activity.playerHandler);
				activity.player.setUrl(path);
				activity.player.startPlay();
				activity.allProgress.setVisibility(View.VISIBLE);
				activity.mainHandler.removeMessages(1001);
				// Message 1001 is rescheduled for 180 s after each start; playNext and event 268
				// cancel it.
				activity.mainHandler.sendEmptyMessageDelayed(1001, 180000L);
			} else {
				// 无主播：播放房间音乐
				activity.noMcImg.setVisibility(View.VISIBLE);
				activity.mcHeadImg.setVisibility(View.GONE);
				activity.nameText.setVisibility(View.GONE);
				activity.mcShowImg.setVisibility(View.GONE);
				// Gifts then go to the room's own user id.
				activity.targetMcId = activity.mcFallbackId;
				activity.mcVideoOn = false;
				// An empty playlist is loaded first; a filled one plays its next track.
				if (activity.playlist.size() <= 0) {
					activity.loadMcDetail(activity.roomId);
				} else {
					activity.playNext();
				}
			}
			activity.roomJid = String.valueOf(yi.getMucName()) + "@"
					+ yi.getSubdomain() + "." + Constant.serverAddress;
			activity.joinChatRoom();
		}
	}

	static void hideAllProgress(YanYiMcActivity activity) {
		activity.allProgress.setVisibility(View.GONE);
	}

	/**
	 * Drops the reference without releasing the player.
	 */
	static void clearMediaPlayer(YanYiMcActivity activity) {
		activity.mediaPlayer = null;
	}

	/**
	 * Starts AddCollectTask4 on its own thread.
	 */
	static void startMcBackgroundTask(YanYiMcActivity activity) {
		new Thread(new AddCollectTask4(activity)).start();
	}

	static void clearVideoReady(YanYiMcActivity activity) {
		activity.isVideoReady = false;
	}

	static void requestGuestPage(YanYiMcActivity activity, int fromActive) {
		activity.loadGuestPage(fromActive);
	}

	/**
	 * From then on MucMessageListener drops every delayed message.
	 */
	static void stopDelayedMsgs(YanYiMcActivity activity) {
		activity.acceptDelayedMsgs = false;
	}

	static void startUserRoomTask(YanYiMcActivity activity) {
		// Only a logged-in user starts ReportUserTask.
		if (UserUtil.currentUser != null) {
			new Thread(new ReportUserTask(activity)).start();
		}
	}

}
