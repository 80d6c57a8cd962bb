/*
 * Runs a performance room screen that shows either a live stream or a looping playlist above a
 * group chat and a guest list. Given a room record, updateRoomInfo picks the video source. An MC
 * id that is set and not "0" starts an RTMP stream in a WMPlayer; otherwise playNext cycles
 * playlist URLs through an Android MediaPlayer. It then joins the XMPP room. MucPacketListener
 * turns incoming room messages into Msg objects and posts them to mainHandler, so the listener
 * itself changes no views. The flags mcLive and paused are shared by both playback paths, and
 * onPause and onDestroy remove the delayed handler codes this class posts.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;

// 演艺吧房间：主持直播/播放列表与聊天室
public class YanYiBaDianActivity extends FragmentActivity implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

	int titleHideDelay = 3000;// 标题自动隐藏的毫秒数
	/**
	 * Set in onPause and cleared in onResume; loadStreamInfo, playNext and onPrepared check it so
	 * no loading or playlist playback starts while the screen is in the background.
	 */
	boolean paused = false;// Activity是否处于暂停状态
	/**
	 * Receives the numeric codes posted throughout this class, such as 2 with a chat Msg, 5 with a
	 * join Msg, 36 and 37 with a gift count, and the 200, 1000 and 1001 timers that onPause and
	 * onDestroy remove.
	 */
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new MessageHandler(this);
	String roomId; // 从Intent传入的房间id
	String roomJid; // 聊天室地址
	/**
	 * joinChatRoom sets this to true before it checks the connection, so a second call returns at
	 * once whether or not the first attempt succeeded.
	 */
	boolean joined = false;// 是否已加入聊天室的标志
	XMPPConnection xmppConn; // 与服务器的连接
	MultiUserChat muc; // 管理聊天室
	/**
	 * User ids present in the room, kept free of duplicates and of the MC's id by
	 * addOccupantIfNotSelf; loadPage sends them comma-joined as the userids parameter.
	 */
	List<String> occupants; // 室内的人
	/**
	 * Read by playNext in order, wrapping to index 0 after the last entry; when it is empty,
	 * updateRoomInfo calls loadRoomInfo instead of playNext.
	 */
	List<String> playlist = new ArrayList<String>(); // 无主持时的播放列表
	String mcId, mcName; // 主持ID和名称
	String mcOwnerId; // 无主持时使用的userId
	/**
	 * Target of zan and gifts in onClick: the MC id when one is set, otherwise mcOwnerId; the zan
	 * button does nothing while this is null, empty or "0".
	 */
	String currentMcId;// 当前送礼/点赞对象的userId
	/**
	 * True while a live stream is expected; set in updateRoomInfo's MC branch and by "on"/"out"
	 * wheat packets, and checked by playNext and onPrepared so the playlist does not start over a
	 * live stream.
	 */
	boolean mcLive = false; // 主播是否在线的标志
	/**
	 * Handed to WMPlayer.init as its callback handler; handlePlayerEvent also reposts code 3 to
	 * it.
	 */
	Handler playerHandler = new ActionHandler(this);
	boolean loadingGuests = false;
	boolean loadingMsgs;
	/**
	 * Starts true in onCreate; while it is true, delayed history packets are shown unless they are
	 * leave or wheat notices. clearShowHistory turns it off.
	 */
	boolean showHistory;// 是否显示加入聊天室前的历史消息
	/**
	 * Installed as MsgChatManagerListener.chatMsgHandler in onCreate and cleared again in
	 * onDestroy.
	 */
	Handler chatHandler = new MsgHandler2(this);
	/**
	 * Guards the out-of-zan toast and gift window in onClick; it is cleared and set back within
	 * the same call.
	 */
	boolean zanAllowed = true;
	/**
	 * Type 1 resets this to 1 and other types increment it, so the first load after opening the
	 * guest tab sends pageno 1.
	 */
	private int pageNo = 0;// 过客列表的当前页号
	/**
	 * Index of the next entry playNext will play; it is incremented after reading, so after entry
	 * 2 of a three-entry list it is 3 and the next call wraps to 0.
	 */
	int playlistIndex = 0;// 当前播放歌曲序号
	boolean screenOff = false;
	int retryCount = 0;
	/**
	 * Pattern applied to outgoing chat text; it is read from the checkStr preference, with a
	 * built-in default, the first time a non-empty message is sent.
	 */
	String filterRegex;
	/**
	 * The application's "user" preferences, read here for the RTMP host (zbrtmp) and the chat
	 * filter (checkStr).
	 */
	SharedPreferences prefs;

	// 按屏幕宽度和视频比例调整画面大小
	static void resizeVideoSurface(YanYiBaDianActivity activity) {
		// Fixes the surface buffer to the video's own size, then stretches the view to the full
		// screen width while keeping the aspect ratio. For a 640x360 video on a 1080-pixel screen
		// the height becomes 1080*360/640 = 607.5, truncated to 607.
		activity.player.mSurfaceHolder.setFixedSize(activity.player.mVideoWidth, activity.player.mVideoHeight);
		ViewGroup.LayoutParams layoutParams = activity.player.mSurface.getLayoutParams();
		layoutParams.width = activity.screenWidth;
		// The width-times-height product is computed as an int; adding 0.0 turns it into a double
		// so the division keeps its fraction until the final cast.
		layoutParams.height = (int) ((layoutParams.width * activity.player.mVideoHeight + 0.0) / activity.player.mVideoWidth);
		activity.player.mSurface.setLayoutParams(layoutParams);
		activity.player.mSurface.invalidate();
	}

	static void hideVideoProgress(YanYiBaDianActivity activity) {
		activity.videoProgress.setVisibility(View.GONE);
	}

	/**
	 * Only clears the field; it does not call release on the player.
	 */
	static void clearMediaPlayer(YanYiBaDianActivity activity) {
		activity.mediaPlayer = null;
	}

	/**
	 * Runs AddCollectTask3 on a new plain thread rather than on the UI thread.
	 */
	static void startBackgroundTask(YanYiBaDianActivity activity) {
		new Thread(new AddCollectTask3(activity)).start();
	}

	/**
	 * Appends each id followed by a comma, then cuts off the last comma, so [7, 9] gives "7,9" and
	 * an empty list gives an empty string.
	 */
	private static String joinWithComma(List<String> userIds) {
		String result = "";
		for (String userId : userIds)
			result = result + userId + ",";
		if (!"".equals(result))
			result = result.substring(0, result.length() - 1);
		return result;
	}

	/**
	 * Returns the namespace of the first extension with a matching element name, or null if none
	 * matches; the listener treats that namespace as the payload, for example "on" in a mcwheat
	 * extension.
	 */
	static String getExtensionNamespace(Message message, final String elementName) {
		for (PacketExtension ext : message.getExtensions()) {
			if (elementName.equals(ext.getElementName()))
				return ext.getNamespace();
		}
		return null;
	}

	private void loadPage(final int type) {
		// Does nothing while an earlier page load is still running, so a quick second tap neither
		// bumps pageNo nor starts a parallel task.
		if ((guestTask != null) && (guestTask.getStatus() == AsyncTask.Status.RUNNING))
			return;
		// Type 1 restarts at page 1 and any other type asks for the next page, so after pages 1
		// and 2 a third call sends pageno 3.
		if (type == 1)
			pageNo = 1;
		else
			pageNo = pageNo + 1;
		String url = Constant.queryRoomUsersUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// Uses the logged-in user's id, else the XMPP service's id when that is non-empty; with
		// neither, no userid parameter is sent.
		if (UserUtil.getCurrentUser() != null)
			params.put("userid", UserUtil.getCurrentUser().getUserId());
		else if (!"".equals(XmppService.userId))
			params.put("userid", XmppService.userId);
		params.put("pageno", pageNo);
		params.put("pagesize", 20);
		params.put("userids", joinWithComma(occupants));
		params.put("roomid", roomId);
		String query = CommonUtil.buildQueryString(params);
		// A new task is built for each page with the views it fills, and it runs on the thread
		// pool executor so it does not queue behind other AsyncTasks on the serial executor.
		guestTask = new GuestListLoadTask(type, guestList, guestAdapter, guestProgress, noBayouText);
		guestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, query);
	}

	// 播放器事件处理
	static void handlePlayerEvent(YanYiBaDianActivity activity, android.os.Message message) {
		// Reads the int "event" from the message's data bundle; codes not listed below are
		// ignored.
		switch (message.getData().getInt("event")) {
		// Hides the loading spinner and shows the title bar, which also arms the title's auto-hide
		// timer.
		case 260:
			activity.videoProgress.setVisibility(View.GONE);
			activity.setTitleVisible(true);
			break;
		// If the spinner is still showing, any pending code 3 on playerHandler is replaced by an
		// immediate one; in every case code 1000 is posted to mainHandler five seconds later.
		case 267:
			if (activity.videoProgress.getVisibility() == View.VISIBLE) {
				activity.playerHandler.removeMessages(3);
				activity.playerHandler.sendEmptyMessage(3);
			}
			activity.mainHandler.sendEmptyMessageDelayed(1000, 5000L);
			break;
		// Cancels the pending 1000 and 1001 timers, including the three-minute 1001 timer armed
		// when a live stream starts.
		case 268:
			activity.mainHandler.removeMessages(1001);
			activity.mainHandler.removeMessages(1000);
			break;
		default:
			break;
		}
	}

	// 显示房间信息，有主持时播放直播流，否则播放列表
	static void updateRoomInfo(YanYiBaDianActivity activity, YanYi yanYi) {
		// A null record returns before any view or field changes.
		if (yanYi == null)
			return;
		activity.titleText.setText(yanYi.getRoomName());
		String count = yanYi.getPopularity();
		// A missing or empty popularity counts as 0, then one is added, so "12" shows as 吧友(13); a
		// non-numeric value throws NumberFormatException.
		activity.friendCount = (count != null) && !"".equals(count) ? Integer.parseInt(count) : 0;
		activity.friendCount++;
		activity.bayouTab.setText("吧友(" + activity.friendCount + ")");
		if ((yanYi.getPicUrl() != null) && !"".equals(yanYi.getPicUrl()))
			activity.imageLoader.loadImage(yanYi.getPicUrl(), activity.roomBgImg);
		activity.mcId = yanYi.getMcId();
		activity.mcName = yanYi.getMcName();
		activity.mcOwnerId = yanYi.getUserId();
		System.out.println("ffffffffffffff:mcid" + activity.mcId);
		// An MC counts as present only when the id is non-null, not empty and not "0"; only this
		// branch starts the live stream.
		if ((activity.mcId != null) && !"0".equals(activity.mcId) && !"".equals(activity.mcId)) {
			activity.currentMcId = activity.mcId;
			activity.mcHeadImg.setVisibility(View.VISIBLE);
			activity.noMcImg.setVisibility(View.GONE);
			if ((yanYi.getMcHeadUrl() != null) && !"".equals(yanYi.getMcHeadUrl()))
				HomeTabActivity.smallImageLoader.loadHeadImage(yanYi.getMcHeadUrl(), activity.mcHeadImg);
			else
				activity.mcHeadImg.setImageResource(R.drawable.mc_head);
			activity.mcNameText.setVisibility(View.VISIBLE);
			activity.mcNameText.setText(activity.mcName);
			activity.mcAnimView.setVisibility(View.VISIBLE);
			activity.mcAnimView.setImageResource(R.drawable.anim_mcshow);
			activity.mcAnimDrawable = (AnimationDrawable) activity.mcAnimView.getDrawable();
			activity.mcAnimDrawable.start();
			String host = activity.prefs.getString("zbrtmp", "media.example/live");
			String path = "rtmp://" + host + "/" + yanYi.getMcStream();
			System.err.println("ffffffffffffff:tv=" + host + "--path=" + path);
			activity.mcLive = true;
			// The playlist MediaPlayer is released and any current WMPlayer stopped before a new
			// one is built, so the old sources are shut down before the stream starts.
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.release();
				activity.mediaPlayer = null;
				System.err.println("ffffffffffffff:mediaPlayer.release()");
			}
			if (activity.player != null) {
				activity.player.stop();
				System.err.println("ffffffffffffff:mPlayer.stop()");
			}
			// A fresh WMPlayer is made each time and set up in this order: surface, init with
			// playerHandler, URL, then startPlay.
			activity.player = new WMPlayer();
			activity.player.setSurface(activity.videoSurface);
			activity.player.init(activity, activity.playerHandler);
			activity.player.setUrl(path);
			activity.player.startPlay();
			activity.videoProgress.setVisibility(View.VISIBLE);
			// Any earlier 1001 timer is removed, so only one 180000 ms (three-minute) timer is
			// pending.
			activity.mainHandler.removeMessages(1001);
			activity.mainHandler.sendEmptyMessageDelayed(1001, 180000L);
		} else {
			activity.noMcImg.setVisibility(View.VISIBLE);
			activity.mcHeadImg.setVisibility(View.GONE);
			activity.mcNameText.setVisibility(View.GONE);
			activity.mcAnimView.setVisibility(View.GONE);
			// Without an MC, zan and gifts go to the room owner's userId.
			activity.currentMcId = activity.mcOwnerId;
			// An empty playlist triggers a room-info load; otherwise playback resumes from
			// playlistIndex.
			if (activity.playlist.size() <= 0)
				activity.loadRoomInfo(activity.roomId);
			else
				activity.playNext();
		}
		// With mucName "r1" and subdomain "conference" the room address is r1@conference. followed
		// by Constant.serverAddress.
		activity.roomJid = yanYi.getMucName() + "@" + yanYi.getSubdomain() + "." + Constant.serverAddress;
		activity.joinChatRoom();
	}

	public static void saveUserMsg(Msg msg, boolean wheat) {
		String msgType = msg.getType();
		if ("3".equals(msg.getTime()) && (msgType.indexOf(",") > 0))
			msgType = msgType.substring(0, msgType.indexOf(","));
		String sender = msg.getSender();
		if ((sender == null) || (!sender.startsWith("adminsysmsg"))) {
			String receiver = msg.getReceiver();
			if (wheat) {
				sender = msg.getUrl();
				receiver = msg.getStatus();
			}
			UserMsg userMsg = new UserMsg();
			userMsg.setTime(sender);
			userMsg.setSender(receiver);
			userMsg.setType(msgType);
			userMsg.setStatus(msg.getExtra());
		}
	}

	static void resetLoadingMsgs(YanYiBaDianActivity activity) {
		activity.loadingMsgs = false;
	}

	/**
	 * Any exception is swallowed, so a null list is ignored; an id that is not present leaves the
	 * list unchanged.
	 */
	public static void removeFromList(String userId, List<String> occupants) {
		try {
			occupants.remove(userId);
		} catch (Exception e) {
		}
	}

	/**
	 * Lets code outside the instance reach the private loadPage with the same page-type rule.
	 */
	static void requestGuestPage(YanYiBaDianActivity activity, int type) {
		activity.loadPage(type);
	}

	/**
	 * Turns each room message into a Msg or a control action. It only changes fields, starts
	 * loaders and posts to mainHandler, so view updates happen wherever mainHandler runs.
	 */
	final class MucPacketListener implements PacketListener {

		public MucPacketListener() {
		}

		@Override
		public final void processPacket(Packet packet) {
			try {
				// A packet has arrived, so any pending code 3 is cancelled and awaitingEcho is
				// re-armed; the send path posts code 3 ten seconds after a send made while
				// awaitingEcho was true.
				mainHandler.removeMessages(3);
				awaitingEcho = true;
				Message message = (Message) packet;
				String from = message.getFrom();
				// Everything after the first slash of the from address has the shape
				// id@server/name, which matches the nickname joinChatRoom builds. For
				// "r@c/12@s/Ann" this gives userId "12" and nick "Ann".
				String address = from.substring(from.indexOf("/") + 1);
				String userId = address.split("@")[0];
				String nick = address.substring(address.indexOf("/") + 1);
				// Messages without a body produce nothing.
				if (message.getBody() != null) {
					System.err.println("ffffffffffffffff:message=" + message.toXML());
					String msgType = getExtensionNamespace(message, "gift"); // 送礼物
					String zanType = getExtensionNamespace(message, "zan"); // 给主持点赞
					String joinType = getExtensionNamespace(message, "welcome"); // 用户加入聊天室
					String leaveType = getExtensionNamespace(message, "leave"); // 用户离开聊天室
					String wheatType = getExtensionNamespace(message, "mcwheat"); // 主持上/下麦广播
					// A jabber:x:delay extension marks a replayed message. Its stamp becomes the
					// shown time, and the message is dropped when history is off or when it is a
					// leave or wheat notice, so old stream changes are not acted on again.
					DelayInformation inf = (DelayInformation) message.getExtension("x", "jabber:x:delay");
					Date timeDate;
					if (inf != null) {
						timeDate = inf.getStamp();
						if (!showHistory || (leaveType != null) || (wheatType != null))
							return;
					} else {
						// Live messages are stamped with the local clock.
						timeDate = new Date();
					}
					Msg msg = new Msg();
					// The fields are those MultiMsgAdapter reads: type carries a category code, "3"
					// for the MC and "2" for others, later replaced by "7"/"9" for gifts or "8" for
					// likes; time is HH:mm, fromId/userName the sender, content the text.
					// sender/receiver (id, name) are kept for the join banner (what 5).
					if (userId.equals(mcId))
						msg.setType("3");
					else
						msg.setType("2");
					msg.setSender(userId);
					msg.setReceiver(nick);
					msg.setFromId(userId);
					msg.setUserName(nick);
					msg.setTime(timeFormat.format(timeDate));
					msg.setContent(message.getBody());
					// The gift namespace must split into exactly four comma fields: type, count,
					// an unread third field, and display text. With any other count the message
					// stays plain chat. For example, "3,5,x,roses" gives type 7, content "roses"
					// and code 36 carrying "5".
					if (msgType != null) {
						String[] gifts = msgType.split(",");
						if (gifts.length == 4) {
							String giftType = gifts[0];
							String sookNum = gifts[1]; // 礼物的数量
							msg.setContent(gifts[3]);
							if ("3".equals(giftType)) {
								msg.setType("7");
								mainHandler.sendMessage(mainHandler.obtainMessage(36, sookNum));
							} else {
								msg.setType("9");
								mainHandler.sendMessage(mainHandler.obtainMessage(37, sookNum));
							}
						}
					} else if (zanType != null) {
						msg.setType("8");
						mainHandler.sendEmptyMessage(31);
					} else if (joinType != null) {
						mainHandler.sendMessage(mainHandler.obtainMessage(5, msg));
						return;
					} else if (leaveType != null) {
						return;
					} else if (wheatType != null) {
						if ("on".equals(wheatType)) { // 主持上麦
							mcLive = true;
							loadStreamInfo(roomId);
						} else if ("out".equals(wheatType)) { // 主持下麦
							mcLive = false;
							loadStreamInfo(roomId);
						} else if ("feip".equals(wheatType))
							loadMcInfo(roomId);
						return;
					}
					mainHandler.sendMessage(mainHandler.obtainMessage(2, msg)); // 刷新聊天消息
				}
			} catch (Exception ex) {
				System.err.println("ffffffffffffffff:processPacket=" + ex);
			}
		}
	}

	public final void loadRoomInfo(final String roomId) {
		new Thread(new MusicListLoader2(this, roomId)).start();
	}

	/**
	 * Adds an id only once, and not when it equals the current MC id; with no MC (null, empty or
	 * "0") every new id is added. Exceptions, such as from a null list, are swallowed.
	 */
	public final void addOccupantIfNotSelf(String userId, List<String> occupants) {
		try {
			if (!occupants.contains(userId)) {
				if ((mcId == null) || "".equals(mcId) || "0".equals(mcId) || (!mcId.equals(userId)))
					occupants.add(userId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Kept so onDestroy can detach it from the room.
	 */
	MucPacketListener messageListener;
	PopupWindow morePopup;// 更多信息弹出面板
	TextView mcNameText;
	private Animation titleInAnim, titleOutAnim; // 标题栏进出动画
	/**
	 * Starts true; a tap on the video area passes it to setTitleVisible, so each tap flips the
	 * title bar.
	 */
	private boolean titleHidden; // 标题栏是否正在隐藏
	private RelativeLayout titleLayout, videoLayout; // 主持标题栏和视频区域
	ImageView roomBgImg, mcHeadImg, noMcImg; // 房间背景图; 主持头像图; 无主持时的图
	private FrameLayout msgLayout, bayouLayout; // 聊天消息和吧友区域
	private RelativeLayout sendLayout; // 聊天消息下方的输入区
	TextView bottomText; // 弹出面板的定位视图
	private EditText inputEdit; // 消息输入框
	private LinearLayout giftLayout; // 礼物面板
	private ImageButton sendGiftBtn, sendFlowerBtn, sendZanBtn; // 礼物按钮
	ImageView zanCountImg; // 点赞按钮背景图
	TextView zanCountText; // 点赞按钮上显示的次数
	/**
	 * Parsed as an int in onClick; null or empty makes the zan button do nothing, and a value of 0
	 * or less shows the waiting toast.
	 */
	String zanCount;// 剩余的点赞次数
	/**
	 * Subtracted from the current time in the zan toast to get the seconds already spent online.
	 */
	long startTime; // 开始在线时间
	private ImageButton sendBtn; // 发送按钮
	ImageButton faceBtn; // 表情切换按钮
	View faceChooser; // 表情面板
	FaceRelativeLayout faceLayout; // 表情窗格
	ImageView mcAnimView, zanAnimView; // 主持动画图片; 点赞动画图片
	private ProgressBar guestProgress; // 吧友列表进度条
	ProgressBar videoProgress; // 播放进度条
	private XListView guestList; // 吧友列表
	private GuestAdapter guestAdapter; // 吧友列表适配器
	private GuestListLoadTask guestTask; // 吧友列表加载的任务
	MultiMsgAdapter msgAdapter; // 聊天消息列表适配器
	private GridView msgList; // 聊天消息列表
	List<Msg> msgs; // 聊天消息的Java集合
	ImageLoader imageLoader;// 图片加载器
	private ImageView guestInImg, returnBtn, moreBtn; // 用户加入图；返回图；更多信息图
	private TextView noBayouText; // 吧友为空的提示
	private RadioButton datingTab; // 聊天的标签按钮
	RadioButton bayouTab; // 吧友的标签按钮
	private TextView datingTabLine, bayouTabLine; // 标签下划线
	private InputMethodManager inputManager; // 输入法面板管理器
	private PowerManager powerManager; // 电源管理器
	private PowerManager.WakeLock wakeLock; // 电源锁定标识
	private a_2 weiboAuth;
	SsoHandler weiboSsoHandler;
	TextView collectText; // "已收藏"文本框
	private TextView focusText; // 进入演艺吧时获取焦点的文本
	TextView titleText; // 标题中的吧名文本
	AnimationDrawable mcAnimDrawable, zanAnimDrawable;// 主持动画，点赞动画
	int lastWidth, lastHeight;
	/**
	 * Read once in onCreate and used by resizeVideoSurface as the target video width.
	 */
	int screenWidth;// 屏幕宽度
	TextView paomaText, paomaText2;
	String roomName;

	// 消息区域与软件输入法面板的相互隐藏处理
	public final void hideInputPanels() {
		// Closes the soft keyboard and the face picker and resets the face icon; onClick calls it
		// for every view except the face button, which manages both panels itself.
		inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		focusText.requestFocus();// 获取焦点，不然输入法面板会重新弹上去
		faceChooser.setVisibility(View.GONE);
		faceBtn.setImageResource(R.drawable.chat_face_bg);
	}

	// 隐藏礼物发送面板
	public final void hideGiftPanel() {
		if ((giftLayout.getVisibility() == View.VISIBLE))
			giftLayout.setVisibility(View.GONE);
	}

	/**
	 * Showing plays the in-animation and posts 200 after titleHideDelay; hiding cancels any
	 * pending 200 before playing the out-animation.
	 */
	public final void setTitleVisible(boolean visible) {
		if (visible) {
			titleHidden = false;
			titleLayout.startAnimation(titleInAnim);
			titleLayout.setVisibility(View.VISIBLE);
			mainHandler.sendEmptyMessageDelayed(200, titleHideDelay);
		} else {
			titleHidden = true;
			mainHandler.removeMessages(200);
			titleLayout.startAnimation(titleOutAnim);
			titleLayout.setVisibility(View.GONE);
		}
	}

	// 未登录时弹出登录面板并返回false
	public final boolean checkWeiboLogin() {
		// Returns true at once for a logged-in user. Otherwise it creates the Weibo SSO handler if
		// needed, shows the login popup anchored on bottomText with handler code 20, and returns
		// false so callers skip the action.
		if (UserUtil.getCurrentUser() == null) {
			if (weiboAuth == null) {
				weiboAuth = new a_2(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
				weiboSsoHandler = new SsoHandler(this, weiboAuth);
			}
			LoginPopup loginPopup = new LoginPopup(this, bottomText);
			loginPopup.setupHandler(mainHandler, 20, weiboSsoHandler);
			loginPopup.showAlertDialog();
			return false;
		}
		return true;
	}

	public final void refreshData() {
		new Thread(new GoldCoinLoader2(this)).start();
	}

	public final void loadMcInfo(final String roomId) {
		new Thread(new AnnouncementLoader(this, roomId)).start();
	}

	int friendCount; // 吧友个数

	/**
	 * Skipped while paused, so a wheat packet arriving in the background starts no load; onResume
	 * calls it again.
	 */
	public final void loadStreamInfo(final String roomId) {
		if (!paused)
			new Thread(new YanYiLoader(this, roomId)).start();
	}

	// 加入聊天室
	final void joinChatRoom() {
		if (joined)
			return;
		else
			joined = true;
		try {
			xmppConn = XmppConnection.connection;
			System.err.println("fffffffffffffff:intoChatRoom  conn=" + xmppConn);
			// Without a connection or a signed-in XMPP user, it broadcasts com.gz.badian.xmppclose
			// and abandons the join.
			if ((xmppConn == null) || (xmppConn.getUser() == null) || "".equals(xmppConn.getUser())) {
				sendBroadcast(new Intent("com.gz.badian.xmppclose")); // 发广播通知重连
				return;
			}
			// The nickname has the shape id@server/name, taken from the logged-in user or else
			// from the XMPP service's guest identity; MucPacketListener and addOccupants parse
			// this same shape back.
			String nickName;
			if (UserUtil.currentUser != null)
				nickName = UserUtil.currentUser.getUserId() + "@" + Constant.serverAddress + "/" + UserUtil.currentUser.getNickname();
			else
				nickName = XmppService.userId + "@" + Constant.serverAddress + "/" + XmppService.nickName;
			System.err.println("fffffffffffffff:intoChatRoom  muc=null");
			muc = new MultiUserChat(xmppConn, roomJid);
			// Both branches join the same way; only a logged-in user is added to the guest list.
			if (UserUtil.currentUser != null) {
				muc.join(nickName);
				// 把自己加入吧友列表
				addOccupantIfNotSelf(UserUtil.currentUser.getUserId(), occupants);
			} else {
				muc.join(nickName);
			}
			System.err.println("fffffffffffffff:intoChatRoom  muc=join");
			// Listeners are attached after the join succeeds; code 4 tells mainHandler the room is
			// joined, and the current occupants are read last.
			messageListener = new MucPacketListener();
			muc.addMessageListener(messageListener);// 监听消息列表
			mainHandler.sendMessage(mainHandler.obtainMessage(4));
			muc.addParticipantStatusListener(new ChatParticipantStatusListener(mainHandler));
			addOccupants(); // 添加聊天室参与者
		} catch (Exception e) {
			System.err.println("fffffffffffffff:intoChatRoom mc_close  e=" + e);
			Intent intent = new Intent("com.gz.badian.xmppclose");// 发广播通知重连
			sendBroadcast(intent);
		}
	}

	/**
	 * Reduces each occupant address to the part before "@" after the first slash, and keeps only
	 * ids that parse as an int. "r@c/12@s/Ann" adds "12", while a non-numeric id or one beyond int
	 * range, such as "3000000000", is skipped. Any failure ends the scan quietly.
	 */
	private void addOccupants() {
		try {
			Iterator<String> iter = muc.getOccupants();
			while (iter.hasNext()) {
				String occupant = iter.next();
				occupant = occupant.substring(occupant.indexOf("/") + 1);
				occupant = occupant.split("@")[0];
				try {
					Integer.parseInt(occupant);
					addOccupantIfNotSelf(occupant, occupants);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	static void clearShowHistory(YanYiBaDianActivity activity) {
		activity.showHistory = false;
	}

	/**
	 * Starts ApplauseSender2 only for a logged-in user.
	 */
	static void startLoggedInUserTask(YanYiBaDianActivity activity) {
		if (UserUtil.currentUser != null)
			new Thread(new ApplauseSender2(activity)).start();
	}

	private void returnLast() {
		System.err.println("ggggggggggggggggg:returnLast()");
		// Calls the superclass directly because this class's onBackPressed delegates here; calling
		// this.onBackPressed would recurse.
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every click except the face button closes the keyboard and face picker, and every click
		// except zan closes the gift panel, before the view's own action runs.
		if (id != R.id.btn_face)
			hideInputPanels();
		if (id != R.id.sendzan_btn)
			hideGiftPanel();
		switch (id) {
		case R.id.return_last: // 点击了返回上界面按钮
			returnLast();
			break;
		case R.id.btn_face:
			if (checkWeiboLogin()) {
				// The face set is loaded on a background thread the first time it is empty.
				if (FaceManager.getInstance().faces.size() <= 0)
					new Thread(new InitChatFaceTask(this)).start();
				inputEdit.requestFocus();
				// Toggles between the face picker and the keyboard; flag 2 is
				// InputMethodManager.SHOW_FORCED.
				if (faceChooser.getVisibility() == View.VISIBLE) {
					faceChooser.setVisibility(View.GONE);
					faceBtn.setImageResource(R.drawable.chat_face_bg);
					inputManager.showSoftInput(inputEdit, 2);
				} else {
					faceChooser.setVisibility(View.VISIBLE);
					faceBtn.setImageResource(R.drawable.chat_face1);
					inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				}
			}
			break;
		case R.id.tab_bar_dating:
			StatService.trackCustomEvent(this, "Action0014", "badian");
			msgLayout.setVisibility(View.VISIBLE);
			bayouLayout.setVisibility(View.GONE);
			sendLayout.setVisibility(View.VISIBLE);// 显示输入面板
			datingTabLine.setVisibility(View.VISIBLE);
			bayouTabLine.setVisibility(View.INVISIBLE);
			break;
		case R.id.tab_bar_bayou:
			StatService.trackCustomEvent(this, "Action0016", "badian");
			msgLayout.setVisibility(View.GONE);
			bayouLayout.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.GONE);// 隐藏输入面板
			datingTabLine.setVisibility(View.INVISIBLE);
			bayouTabLine.setVisibility(View.VISIBLE);
			// Opening the guest tab always reloads from page 1.
			guestProgress.setVisibility(View.VISIBLE);
			loadPage(1);
			break;
		case R.id.btn_send:
			System.err.println("fffffffffffff: R.id.btn_send");
			if (checkWeiboLogin()) {
				hideInputPanels();
				// The text is read and the box cleared before any checks, so it is gone even when
				// sending later fails.
				String content = inputEdit.getText().toString();
				inputEdit.setText("");
				// Blank or whitespace-only input is not sent; instead it toggles the gift panel
				// and swaps the send button icon.
				if (TextUtils.isEmpty(content.trim())) {
					// 空内容时切换礼物面板
					if (giftPanelShown) {
						giftPanelShown = false;
						giftLayout.setVisibility(View.GONE);
						inputEdit.requestFocus();
						inputManager.showSoftInput(inputEdit, 2);
						sendBtn.setImageResource(R.drawable.chat_send_bg);
					} else {
						giftPanelShown = true;
						giftLayout.setVisibility(View.VISIBLE);
						sendBtn.setImageResource(R.drawable.chat_face1);
					}
				} else {
					if ((filterRegex == null) || "".equals(filterRegex))
						filterRegex = prefs.getString("checkStr",
								"(\u8f6e\u5978|\u9633\u75ff|\u6210\u4eba\u7f51\u7ad9|\u6210\u4eba\u8bba\u575b|\u6210\u4eba\u793e\u533a|AV|\u627e\u5c0f\u59d0\u5168\u5957\u670d\u52a1|\u6027\u7231|\u4e9a\u6d32\u53cc\u7a74\u63d2\u5165|\u4eba\u517d\u4ea4\u77ed\u7247|\u88f8\u804a|\u4e00\u591c\u60c5|\u6deb\u8361|\u5b66\u751f\u59b9\u5305\u591c|\u6d0b\u599e\u4e0a\u95e8\u670d\u52a1|\u4fdd\u5065\u6309\u6469\u7279\u6b8a\u670d\u52a1|\u627e\u5c0f\u59d0\u4e0a\u95e8\u6309\u6469\u670d\u52a1|\u5c0f\u9a9aBB|\u88f8\u4f53\u7167|\u9a9a\u903c|\u6210\u4eba\u9ec4\u7ad9|\u70b8\u836f|\u5b50\u5f39|\u51b0\u6bd2|\u9ebb\u9ec4\u7d20|K\u7c89|\u767d\u7c89|\u4e24\u6027\u6deb\u4e71\u5730\u5740|\u7f8e\u5973QQ\u88f8\u821e|\u51fa\u552e\u624b\u62f7|\u9ad8\u4ef7\u80be\u6e90|\u8ff7\u5978|18\u7981|\u6bd2\u54c1\u51fa\u552e|\u64cd\u70c2\u9a9a\u8d27|\u60c5\u8272\u6210\u4eba\u57fa\u5730|\u4e73\u4ea4|\u6deb\u7a74\u9a9a\u6c34|\u63d2\u8001\u5e08\u7a74|\u6210\u4eba\u6fc0\u60c5\u7535\u5f71|\u7f8e\u5973b\u6bdb\u56fe|\u6210\u4eba\u4e0b\u8f7d|\u4e09\u7ea7\u6fc0\u60c5\u7247|\u6210\u4eba\u4e94\u6708\u5929|\u6027\u4ea4|\u72ec\u7acb|\u53cd\u5171|\u8273\u7167\u95e8|\u4e09\u7ea7\u7247|A\u7247|\u59e6|\u4ed6\u5988\u7684|\u64cd\u4f60\u5988|\u64cd\u4ed6\u5988|\u5f3a\u6b7c|\u5a4a\u5b50|\u6253\u70ae|\u4f5c\u7231|\u505a\u7231|\u9e21\u5df4|\u9634\u830e|\u9633\u5177|\u9634\u8482|\u8089\u68cd|\u8089\u68d2|\u8089\u6d1e|\u8361\u5987|\u9634\u56ca|\u777e\u4e38|\u53e3\u4ea4|\u5c41\u773c|\u9634\u95e8|\u9634\u9053|\u9f9f\u5934|\u9634\u6bdb|\u809b\u4ea4|\u4f60\u5988\u903c|\u6cd5\u8f6e|\u6cd5\u4f26|\u65b0\u7586\u72ec\u7acb|\u5988\u4e2a\u6bd4|\u4e1c\u7a81|\u66b4\u4e71|\u5171\u515a|\u5171\u532a|\u53f0\u6e7e\u81ea\u7531\u8054\u76df|\u8fbe\u8d56|\u5145\u6c14\u5a03\u5a03|\u624b\u673a\u53d8\u53f7\u5668QQ|\u6539\u53f7\u8f6f\u4ef6\u4e0b\u8f7d|\u624b\u673a\u53d8\u53f7\u8f6f\u4ef6|\u5c0f\u9e21\u9e21|\u5927\u9e21\u9e21|\u9ec4\u7247|\u64cd\u4f60|\u81ea\u6170|\u67aa\u652f|\u72d7\u65e5|\u903c\u6d1e|\u88f8\u4f53|\u66f9\u4ed6\u5988|\u8349\u4ed6\u5988|\u8349\u4f60\u5988|\u65e5\u4f60|\u64cd\u4f60\u59b9|\u65e5\u4f60\u59b9|\u8349\u4f60\u59b9|\u65e5\u4f60\u5988|\u548c\u4f60\u64cd|\u88f8\u7167|\u64cdB|\u517c\u804c|\u505a\u9e21|\u7cbe\u5b50|\u65e5B|\u5feb\u64ad\u5c9b\u56fd\u7247|\u8349\u903c|\u5356\u6deb|\u8272\u804a|\u8214\u4f60B|\u7ea6\u70ae|\u9634\u5507|b\u6c34|\u5237\u79ef\u5206|\u88f8 \u7167|\u6da9\u804a|\u6587\u7231|\u4e92\u9001|\u4e92 \u9001)");
					// Matches of the filter pattern are processed by CommonUtil.filterWords before
					// anything leaves the device.
					content = CommonUtil.filterWords(content, filterRegex);
					try {
						// The connection is checked again before sending; without one it
						// broadcasts xmppclose and returns without sending.
						if ((xmppConn == null) || (xmppConn.getUser() == null) || "".equals(xmppConn.getUser())) {
							Intent intent = new Intent("com.gz.badian.xmppclose");// 发广播通知重连
							sendBroadcast(intent);
							System.err.println("fffffffffffff: 发送消息conn=" + xmppConn);
							return;
						}
						StatService.trackCustomEvent(this, "Action0022", "badian"); // 发言
						muc.sendMessage(content);
						// Only the first send after a received message arms the ten-second code 3;
						// the listener cancels it and re-arms the flag whenever any room message
						// arrives.
						if (awaitingEcho) {
							awaitingEcho = false;
							System.err.println("fffffffffffff:10秒未收到消息，重连xmpp");
							mainHandler.sendEmptyMessageDelayed(3, 10000);
						}
					} catch (Exception e) {
						Intent intent = new Intent("com.gz.badian.xmppclose");// 发广播通知重连
						sendBroadcast(intent);
						System.err.println("fffffffffffffff:muc.sendMessage  e=" + e);
					}
					System.err.println("fffffffffffff: muc=" + muc);
				}
			}
			break;
		case R.id.sendzan_btn: {
			// Without a target user the zan button returns before tracking or the login check.
			if ((currentMcId == null) || "0".equals(currentMcId) || "".equals(currentMcId))
				return;
			StatService.trackCustomEvent(this, "Action0019", "badian");
			if (checkWeiboLogin()) {
				if ((zanCount == null) || "".equals(zanCount))
					return;
				// A positive count sends the like on a background thread; a non-numeric count
				// throws NumberFormatException.
				if (Integer.parseInt(zanCount) > 0) {
					new Thread(new SendCheerTask(this)).start();
				} else {
					// 没有剩余点赞次数时提示剩余时间并弹出礼物面板
					if (zanAllowed) {
						zanAllowed = false;
						Toast toast = new Toast(this);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setGravity(17, 0, 0);
						TextView textView = new TextView(this);
						textView.setPadding(10, 10, 10, 10);
						textView.setBackgroundColor(getResources().getColor(R.color.yanyi_zan_bg));
						// Wait time is 120 s minus whole seconds online, clamped to at least 1;
						// after 45 s online it shows 1分15秒. A negative elapsed time, as after a
						// clock change, counts as 0.
						long onlineTime = System.currentTimeMillis() - startTime;
						if (onlineTime < 0)
							onlineTime = 0;
						long showTime = 120 - (onlineTime / 1000);
						if (showTime <= 0)
							showTime = 1;
						textView.setText(Html.fromHtml("<font size=\"14\" color=\"#ffffff\">继续在线</font>"
								+ "<font size=\"14\" color=\"#df22e1\">" + (showTime / 60) + "分" + (showTime % 60) + "秒" + "</font>"
								+ "<font size=\"14\" color=\"#ffffff\">后自动获取1个掌声</font>"));
						toast.setView(textView);
						toast.show();
						// Opens the gift window of type "5" for the target with handler code 32.
						GiftDialog dialog = new GiftDialog(this, currentMcId, "", mainHandler, 32, 20, weiboSsoHandler, bottomText, false);
						dialog.showGiftWindow("5").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
						zanAllowed = true;
					}
				}
			}
			break;
		}
		case R.id.sendhua_btn:
			StatService.trackCustomEvent(this, "Action0020", "badian"); // 送花
			// Flowers use gift type "3" and wine type "4", both reporting through handler code 35.
			GiftDialog dialog = new GiftDialog(this, currentMcId, "", mainHandler, 35, 20, weiboSsoHandler, bottomText, false);
			dialog.showGiftWindow("3").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.sendjiu_btn:
			StatService.trackCustomEvent(this, "Action0021", "badian"); // 送酒
			GiftDialog jiudialog = new GiftDialog(this, currentMcId, "", mainHandler, 35, 20, weiboSsoHandler, bottomText, false);
			jiudialog.showGiftWindow("4").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.mchead_img:
			UserInfoPopup userInfoPopup = new UserInfoPopup(this);
			userInfoPopup.setCallback(mainHandler, weiboSsoHandler);
			userInfoPopup.showUserPopup(bottomText, mcId, mcName, true, true).showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.mcmore_img:
			// Keeps the title bar visible by cancelling its auto-hide while the menu is open.
			titleLayout.setVisibility(View.VISIBLE);
			mainHandler.removeMessages(200);
			View moreView = LayoutInflater.from(this).inflate(R.layout.yanyi_mc_more, null);
			morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// An empty BitmapDrawable background together with outside touchability lets a touch
			// outside the popup dismiss it.
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setOutsideTouchable(true);
			TextView barText = (TextView) moreView.findViewById(R.id.more_barinfo_text);
			TextView shareText = (TextView) moreView.findViewById(R.id.more_share_text);
			collectText = (TextView) moreView.findViewById(R.id.more_mycollect_text);
			String rid = roomId;
			// RemoveCollectTask runs with the room id only for a logged-in user.
			if (UserUtil.currentUser != null)
				new Thread(new RemoveCollectTask(this, rid)).start();
			barText.setOnClickListener(new OpenPopupClickListener(this));
			shareText.setOnClickListener(new DismissClickListener(this));
			collectText.setOnClickListener(new ConditionalClickListener(this));
			morePopup.setOnDismissListener(new PopupDismissListener3(this));
			morePopup.showAsDropDown(v);
			break;
		case R.id.mcvideo_layout:
			setTitleVisible(titleHidden);
			break;
		default:
			break;
		}
	}

	/**
	 * These three receivers are registered at the end of onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver netChangeReceiver = new NetChangeReceiver3(this);
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver3(this);
	private BroadcastReceiver dialogReceiver = new HomeKeyReceiver3(this);

	private boolean giftPanelShown; // 礼物面板是否显示
	boolean collected; // 是否已收藏
	/**
	 * True when no room message has arrived since the last armed check; see the send path and
	 * MucPacketListener.
	 */
	boolean awaitingEcho;
	SimpleDateFormat dateTimeFormat;
	SimpleDateFormat timeFormat; // 消息时间的转换器
	private BadianDbHelper userDao; // 用户消息数据操作器

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Weibo SSO handler only when both the handler and the result data
		// exist.
		if ((weiboSsoHandler != null) && (data != null))
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanyi_mc_badian);
		Intent intent = getIntent();
		// The room id comes from the "id" extra and is used for every loader and the guest query.
		roomId = intent.getStringExtra("id");
		// A guest gets user id "0" and a Weibo SSO handler prepared up front, ready for the login
		// popup.
		if (UserUtil.currentUser != null) {
			myUserId = UserUtil.currentUser.getUserId();
		} else {
			myUserId = "0";
			weiboAuth = new a_2(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
			weiboSsoHandler = new SsoHandler(this, weiboAuth);
		}
		screenWidth = CommonUtil.getScreenWidth(this);
		imageLoader = HomeTabActivity.mediumImageLoader;
		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		prefs = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
		occupants = new ArrayList<String>(); // 现在聊天室里的人
		timeFormat = new SimpleDateFormat("HH:mm");
		// Starting values: messages loading, history shown, title hidden, a reply awaited, gift
		// panel closed.
		loadingMsgs = true;
		showHistory = true;
		titleHidden = true;
		awaitingEcho = true;
		giftPanelShown = false;
		inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		userDao = BadianDbHelper.getInstance(this);
		// Routes chat manager messages to this screen until onDestroy clears the static field.
		MsgChatManagerListener.chatMsgHandler = chatHandler;
		focusText = (TextView) findViewById(R.id.focus_text);
		focusText.requestFocus();// 获取焦点，不然输入法面板会重新弹上去
		guestProgress = (ProgressBar) findViewById(R.id.progress_guest);
		videoProgress = (ProgressBar) findViewById(R.id.progress_all);
		bottomText = (TextView) findViewById(R.id.bottom_text);
		titleText = (TextView) findViewById(R.id.mcbarname_text);
		returnBtn = (ImageView) findViewById(R.id.return_last);
		moreBtn = (ImageView) findViewById(R.id.mcmore_img);
		returnBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		titleInAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_in); // 进场动画
		titleOutAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_top_out); // 退场动画
		titleLayout = (RelativeLayout) findViewById(R.id.mctitle_layout); // 主持面板的标题布局
		videoLayout = (RelativeLayout) findViewById(R.id.mcvideo_layout); // 主持面板的视频和背景布局
		videoLayout.setOnClickListener(this);
		roomBgImg = (ImageView) findViewById(R.id.yanyi_bar_img); // 背景图
		mcHeadImg = (ImageView) findViewById(R.id.mchead_img);
		mcHeadImg.setOnClickListener(this);
		mcNameText = (TextView) findViewById(R.id.mcname_text);
		noMcImg = (ImageView) findViewById(R.id.nomc_img);
		msgLayout = (FrameLayout) findViewById(R.id.msg_layout); // 聊天消息布局
		bayouLayout = (FrameLayout) findViewById(R.id.bayou_layout); // 吧友布局
		sendLayout = (RelativeLayout) findViewById(R.id.fasong_layout);
		datingTab = (RadioButton) findViewById(R.id.tab_bar_dating);
		bayouTab = (RadioButton) findViewById(R.id.tab_bar_bayou);
		datingTabLine = (TextView) findViewById(R.id.tab_line_dating);
		bayouTabLine = (TextView) findViewById(R.id.tab_line_bayou);
		datingTab.setOnClickListener(this);
		bayouTab.setOnClickListener(this);
		mcAnimView = (ImageView) findViewById(R.id.anim_yanyi);
		paomaText = (TextView) findViewById(R.id.paoma_text);
		paomaText2 = (TextView) findViewById(R.id.paoma_text2);
		paomaAnim = AnimationUtils.loadAnimation(this, R.anim.yanyi_paoma);
		paomaAnim.setAnimationListener(new AnimationEndListener3(this));
		giftLayout = (LinearLayout) findViewById(R.id.gift_layout); // 礼物布局
		userInAnim = AnimationUtils.loadAnimation(this, R.anim.user_in);
		guestInImg = (ImageView) findViewById(R.id.guestin_img);
		sendGiftBtn = (ImageButton) findViewById(R.id.sendjiu_btn); // 送酒按钮
		sendFlowerBtn = (ImageButton) findViewById(R.id.sendhua_btn); // 送花按钮
		sendZanBtn = (ImageButton) findViewById(R.id.sendzan_btn); // 点赞按钮
		zanCountImg = (ImageView) findViewById(R.id.zancount_img); // 点赞背景图
		zanCountText = (TextView) findViewById(R.id.zancount_text);
		sendGiftBtn.setOnClickListener(this);
		sendFlowerBtn.setOnClickListener(this);
		sendZanBtn.setOnClickListener(this);
		zanAnimView = (ImageView) findViewById(R.id.anim_zan);
		zanAnimView.setImageResource(R.drawable.anim_zanadd);
		zanAnimDrawable = (AnimationDrawable) zanAnimView.getDrawable();
		inputEdit = (EditText) findViewById(R.id.et_sendmessage); // 消息输入框
		faceChooser = findViewById(R.id.ll_facechoose); // 表情选择面板
		sendBtn = (ImageButton) findViewById(R.id.btn_send); // 发送按钮
		faceBtn = (ImageButton) findViewById(R.id.btn_face); // 表情切换按钮
		sendBtn.setOnClickListener(this);
		faceBtn.setOnClickListener(this);
		inputEdit.setOnClickListener(new FaceToggleClickListener(this));
		inputEdit.setOnFocusChangeListener(new InputFocusListener2(this));
		msgList = (GridView) findViewById(R.id.msg_list); // 聊天消息列表
		msgList.setOnTouchListener(new ActivityTouchListener2(this));
		msgAdapter = new MultiMsgAdapter(this, bottomText, mainHandler, weiboSsoHandler);
		msgList.setAdapter(msgAdapter);
		msgs = new ArrayList<Msg>();
		msgAdapter.setMessages(msgs);
		noBayouText = (TextView) findViewById(R.id.nobayou_text);
		guestList = (XListView) findViewById(R.id.guest_list);
		guestAdapter = new GuestAdapter(this);
		guestList.g();
		guestList.setAdapter(guestAdapter);
		// Pull-to-refresh and load-more are disabled here, so the guest list starts without
		// either.
		guestList.setPullLoadEnable(false);
		guestList.setPullRefreshEnable(false);
		guestList.setOnItemClickListener(new UserItemClickListener3(this));
		guestList.setXListViewListener(new ListRefreshListener2(this));
		videoSurface = (SurfaceView) findViewById(R.id.surfaceView);
		// MC info loading starts here, and onResume then calls loadStreamInfo.
		loadMcInfo(roomId);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.gz.badian.netchage");
		registerReceiver(netChangeReceiver, intentFilter);
		IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenOffFilter);
		IntentFilter commonFilter = new IntentFilter();
		commonFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(dialogReceiver, commonFilter);
	}

	@Override
	protected void onDestroy() {
		// Removes pending mainHandler codes, including the 200, 1000 and 1001 timers, so none
		// arrive after the activity is destroyed.
		mainHandler.removeMessages(-2);
		mainHandler.removeMessages(-5);
		mainHandler.removeMessages(3);
		mainHandler.removeMessages(12);
		mainHandler.removeMessages(200);
		mainHandler.removeMessages(1000);
		mainHandler.removeMessages(1001);
		System.err.println("ggggggggggggggggg:onDestroy() mediaPlayer=" + mediaPlayer);
		// The playlist player is released here; the WMPlayer is stopped in onPause.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		MsgChatManagerListener.chatMsgHandler = null;
		try {
			// Leaves the room before detaching the listener; errors during leave are ignored.
			if (muc != null) {
				muc.leave();
				if (messageListener != null)
					muc.removeMessageListener(messageListener);
			}
		} catch (Exception e) {
		}
		try {
			if (netChangeReceiver != null)
				unregisterReceiver(netChangeReceiver);
			if (screenOffReceiver != null)
				unregisterReceiver(screenOffReceiver);
			if (dialogReceiver != null)
				unregisterReceiver(dialogReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set first, so playNext, onPrepared and loadStreamInfo see the paused state during the
		// rest of this method.
		paused = true;
		// Releases the screen wake lock taken in onResume.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		// Unless UserUtil.frozen is set, the zan animation is stopped and hidden and code 12
		// cancelled.
		if (!UserUtil.frozen) {
			if (zanAnimDrawable.isRunning()) {
				zanAnimDrawable.stop();
				zanAnimView.setVisibility(View.GONE);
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
		// The playlist player is reset, released and dropped, and the live player stopped;
		// onResume reloads stream info to start playback again.
		if (mediaPlayer != null) {
			System.err.println("ggggggggggggggggg:onPause mediaPlayer=" + mediaPlayer);
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (player != null)
			player.stop();
		StatService.trackEndPage(this, "yanyi_bar");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A screen-bright wake lock keeps the display on while the room is in front.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "badian");
		wakeLock.acquire();
		paused = false;
		UserUtil.frozen = false;
		// Reloads stream info on every resume, which restarts whichever source the room currently
		// uses.
		loadStreamInfo(roomId);
		refreshData();
		StatService.trackBeginPage(this, "yanyi_bar");
	}

	@Override
	public void onBackPressed() {
		returnLast();
	}

	String myUserId;

	SurfaceView videoSurface;
	WMPlayer player;

	// 无主持时按播放列表循环播放
	public final void playNext() {
		// Pending 1000 and 1001 timers are removed and any live player stopped before deciding
		// what to play.
		mainHandler.removeMessages(1000);
		mainHandler.removeMessages(1001);
		if (player != null) {
			System.err.println("ffffffffffffffffffff:mPlayer.stop()");
			player.stop(); // 停止视频播放
		}
		// Returns while a live stream is on, the activity is paused, or a track is already
		// playing; otherwise the spinner is shown.
		if (mcLive || paused || ((mediaPlayer != null) && (mediaPlayer.isPlaying())))
			return;
		else
			videoProgress.setVisibility(View.VISIBLE);
		try {
			if (playlist.size() <= 0) {
				// An empty list posts code 102 to mainHandler instead of playing.
				mainHandler.sendEmptyMessage(102);
			} else {
				if (playlistIndex >= playlist.size())
					playlistIndex = 0;
				String video = playlist.get(playlistIndex);
				playlistIndex++;
				System.err.println("ffffffffffffffffffff:path=" + video);
				Uri uri = Uri.parse(video);
				// The player is reused after reset when it still exists; onCompletion drops it, so
				// each finished track gets a new one.
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
				} else {
					mediaPlayer.reset();
				}
				System.err.println("ggggggggggggggggg:play() mediaPlayer=" + mediaPlayer);
				mediaPlayer.setDataSource(this, uri);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流
				// Preparation is asynchronous; onPrepared later hides the spinner and starts
				// playback, and onCompletion moves to the next entry.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnBufferingUpdateListener(this);
			}
		} catch (Exception e) {
			videoProgress.setVisibility(View.GONE);
			System.err.println("ffffffffffffffffffff:e=" + e);
		}
	}

	MediaPlayer mediaPlayer;
	Animation paomaAnim;
	private Animation userInAnim;

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The finished player is released and dropped before playNext, which wraps the index, so
		// the playlist loops.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		System.err.println("ffffffffffffffffffff:onCompletion p=" + playlistIndex);
		playNext();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		System.err.println("ffffffffffffffffffff:onPrepared p=" + playlistIndex + "---isScreenOff=" + screenOff);
		this.videoProgress.setVisibility(View.GONE);
		// Playback starts only if no live stream began and the screen was not paused during
		// preparation; otherwise the prepared player stays idle.
		if (!mcLive && !paused)
			mediaPlayer.start();
	}
}
