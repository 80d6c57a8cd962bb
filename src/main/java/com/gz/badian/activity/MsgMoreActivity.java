/*
 * Runs a one-to-one chat with the partner named in the fromid and fromname extras. onCreate picks
 * the own id from UserUtil or XmppService and builds the partner jid. It also wires the input,
 * face and gift controls and registers handler in MsgChatManagerListener so incoming messages
 * reach this screen; finish undoes that registration. onResume starts ChatConnectRunnable, loads
 * the stored history from BadianDbHelper and resets the unread count. sendMessage filters the
 * text, sends it on chat, stores it, then posts message 11 to handler; with empty input it toggles
 * the gift panel instead.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.MsgHistoryAdapter;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.chat.XmppService;
import com.gz.badian.chatface.FaceRelativeLayout;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.uitl.pop.GiftDialog;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

@SuppressLint("SimpleDateFormat")
public class MsgMoreActivity extends FragmentActivity implements View.OnClickListener {

	private GridView msgList;
	private MsgHistoryAdapter msgAdapter;
	private TextView bottomText, fromNameText;
	private ImageButton sendGiftBtn, sendFlowerBtn;
	private RelativeLayout sendLayout;
	private RelativeLayout emptyLayout;
	private a_2 authInfo;
	private SsoHandler ssoHandler;
	private int screenWidth;

	/**
	 * fromId is the partner id, and encodedName is fromName URL-encoded for use as the jid
	 * resource.
	 */
	String fromId,fromName,encodedName,headUrl,jid;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private BadianDbHelper db;
	String userId;//自己的id
	/**
	 * Holds XmppService.password when no user is signed in, otherwise the user's nickname, and
	 * sendMessage stores it as the message receiver.
	 */
	private String password;
	@SuppressLint("HandlerLeak")
	Handler handler = new ChatMoreHandler(this);

	SharedPreferences prefs;

	View faceChooser;
	ImageButton faceBtn, sendBtn;
	FaceRelativeLayout faceLayout;
	EditText inputEdit;
	InputMethodManager inputManager;
	User user;

	Chat chat;
	ChatManager chatManager;
	LinearLayout giftLayout;
	XMPPConnection connection;

	/** Logs in on the XMPP connection, announces presence and notifies the handler; failures are ignored. */
	static void loginAndGoOnline(MsgMoreActivity activity, String username, String password, String resource) {
		try {
			// The resource is URL-encoded as UTF-8 before login.
			activity.connection.login(username, password, URLEncoder.encode(resource, "utf-8"));
			Presence presence = new Presence(Presence.Type.available);
			activity.connection.sendPacket(presence);
			// Message 3 reaches handler only if both login and the presence packet succeed,
			// because any exception skips it.
			activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {}
	}

	/**
	 * Used for sessions that cannot send: it hides the send bar, fills the list from the top and
	 * gives the adapter the SsoHandler.
	 */
	private void initShare() {
		authInfo = new a_2(this, "YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html", "");
		ssoHandler = new SsoHandler(this, authInfo);
		sendLayout.setVisibility(View.GONE);
		msgList.setStackFromBottom(false);
		msgAdapter.setCallbacks(bottomText, handler,ssoHandler);
	}

	/**
	 * Starts a new ChatConnectRunnable thread on each call, and onResume calls it on every resume.
	 */
	final void startSync() {
		new Thread(new ChatConnectRunnable(this)).start();
	}

	/**
	 * Clearing faceShown makes the next empty-input tap on send open the gift panel again.
	 */
	static void resetGiftPanelFlag(MsgMoreActivity activity) {
		activity.faceShown = false;
	}

	/**
	 * Each call runs ChatFaceLoadRunnable on a new thread.
	 */
	public final void loadNewMessages() {
		new Thread(new ChatFaceLoadRunnable(this)).start();
	}

	
	/** 刷新消息 */
	public final void loadMessages(String userId) {
		// db is assigned in onResume, so a call before the first resume does nothing.
		if(db!=null){
			Cursor cursor = db.queryMsgHistory(userId, fromId);
			// With more than 6 rows the grid stacks from the bottom so the newest messages show;
			// with 7 rows it is true, with 6 it is false.
			if(cursor!=null&&cursor.getCount()>6){
				msgList.setStackFromBottom(true);
			}else{
				msgList.setStackFromBottom(false);
			}
			// A partner id starting with "adminsysmsg" that has no history shows emptyLayout, and
			// the cursor is closed rather than given to the adapter.
			if (fromId != null && fromId.startsWith("adminsysmsg")&&cursor.getCount()<=0) {
				emptyLayout.setVisibility(View.VISIBLE);
				cursor.close();
				return;
			}
			msgAdapter.setCursor(cursor);
			msgAdapter.notifyDataSetChanged();
		}
	}

	/** 发消息 */
	public final void sendMessage(){
		try{
			String inputValue = inputEdit.getText().toString();//内容
			// Input made only of whitespace counts as empty and takes the gift-panel branch below.
			if (!TextUtils.isEmpty(inputValue.trim())) {
				StatService.trackCustomEvent(this, "clickMsgChat", "buy");
				// The pattern is loaded once and cached in filterWords: the "checkStr" preference,
				// or the built-in pattern when that key is missing.
				if(filterWords==null||"".equals(filterWords)){//过滤词
					filterWords = prefs.getString("checkStr", "(\u8f6e\u5978|\u9633\u75ff|\u6210\u4eba\u7f51\u7ad9|\u6210\u4eba\u8bba\u575b|\u6210\u4eba\u793e\u533a|AV|\u627e\u5c0f\u59d0\u5168\u5957\u670d\u52a1|\u6027\u7231|\u4e9a\u6d32\u53cc\u7a74\u63d2\u5165|\u4eba\u517d\u4ea4\u77ed\u7247|\u88f8\u804a|\u4e00\u591c\u60c5|\u6deb\u8361|\u5b66\u751f\u59b9\u5305\u591c|\u6d0b\u599e\u4e0a\u95e8\u670d\u52a1|\u4fdd\u5065\u6309\u6469\u7279\u6b8a\u670d\u52a1|\u627e\u5c0f\u59d0\u4e0a\u95e8\u6309\u6469\u670d\u52a1|\u5c0f\u9a9aBB|\u88f8\u4f53\u7167|\u9a9a\u903c|\u6210\u4eba\u9ec4\u7ad9|\u70b8\u836f|\u5b50\u5f39|\u51b0\u6bd2|\u9ebb\u9ec4\u7d20|K\u7c89|\u767d\u7c89|\u4e24\u6027\u6deb\u4e71\u5730\u5740|\u7f8e\u5973QQ\u88f8\u821e|\u51fa\u552e\u624b\u62f7|\u9ad8\u4ef7\u80be\u6e90|\u8ff7\u5978|18\u7981|\u6bd2\u54c1\u51fa\u552e|\u64cd\u70c2\u9a9a\u8d27|\u60c5\u8272\u6210\u4eba\u57fa\u5730|\u4e73\u4ea4|\u6deb\u7a74\u9a9a\u6c34|\u63d2\u8001\u5e08\u7a74|\u6210\u4eba\u6fc0\u60c5\u7535\u5f71|\u7f8e\u5973b\u6bdb\u56fe|\u6210\u4eba\u4e0b\u8f7d|\u4e09\u7ea7\u6fc0\u60c5\u7247|\u6210\u4eba\u4e94\u6708\u5929|\u6027\u4ea4|\u72ec\u7acb|\u53cd\u5171|\u8273\u7167\u95e8|\u4e09\u7ea7\u7247|A\u7247|\u59e6|\u4ed6\u5988\u7684|\u64cd\u4f60\u5988|\u64cd\u4ed6\u5988|\u5f3a\u6b7c|\u5a4a\u5b50|\u6253\u70ae|\u4f5c\u7231|\u505a\u7231|\u9e21\u5df4|\u9634\u830e|\u9633\u5177|\u9634\u8482|\u8089\u68cd|\u8089\u68d2|\u8089\u6d1e|\u8361\u5987|\u9634\u56ca|\u777e\u4e38|\u53e3\u4ea4|\u5c41\u773c|\u9634\u95e8|\u9634\u9053|\u9f9f\u5934|\u9634\u6bdb|\u809b\u4ea4|\u4f60\u5988\u903c|\u6cd5\u8f6e|\u6cd5\u4f26|\u65b0\u7586\u72ec\u7acb|\u5988\u4e2a\u6bd4|\u4e1c\u7a81|\u66b4\u4e71|\u5171\u515a|\u5171\u532a|\u53f0\u6e7e\u81ea\u7531\u8054\u76df|\u8fbe\u8d56|\u5145\u6c14\u5a03\u5a03|\u624b\u673a\u53d8\u53f7\u5668QQ|\u6539\u53f7\u8f6f\u4ef6\u4e0b\u8f7d|\u624b\u673a\u53d8\u53f7\u8f6f\u4ef6|\u5c0f\u9e21\u9e21|\u5927\u9e21\u9e21|\u9ec4\u7247|\u64cd\u4f60|\u81ea\u6170|\u67aa\u652f|\u72d7\u65e5|\u903c\u6d1e|\u88f8\u4f53|\u66f9\u4ed6\u5988|\u8349\u4ed6\u5988|\u8349\u4f60\u5988|\u65e5\u4f60|\u64cd\u4f60\u59b9|\u65e5\u4f60\u59b9|\u8349\u4f60\u59b9|\u65e5\u4f60\u5988|\u548c\u4f60\u64cd|\u88f8\u7167|\u64cdB|\u517c\u804c|\u505a\u9e21|\u7cbe\u5b50|\u65e5B|\u5feb\u64ad\u5c9b\u56fd\u7247|\u8349\u903c|\u5356\u6deb|\u8272\u804a|\u8214\u4f60B|\u7ea6\u70ae|\u9634\u5507|b\u6c34|\u5237\u79ef\u5206|\u88f8 \u7167|\u6da9\u804a|\u6587\u7231|\u4e92\u9001|\u4e92 \u9001)");
				}
				// The filtered text is what gets sent, stored and shown, never the raw input.
				String tempStr = CommonUtil.filterWords(inputValue,filterWords);
				// If chat has not been set yet, the exception falls through to the catch block,
				// which broadcasts xmppclose.
				chat.sendMessage(tempStr);
				//插入数据库
				String time = dateFormat.format(new Date());
				// Setters are not used as their names say: setTime gets the fixed "2", setUrl the
				// partner id, setStatus the partner name, setType the text and setExtra the
				// timestamp. Any reader of this table must use the same layout.
				Msg msg = new Msg();
				msg.setTime("2");
				msg.setSender(userId);
				msg.setReceiver(password);
				msg.setUrl(fromId);
				msg.setStatus(fromName);//来自哪个用户
				msg.setType(tempStr);//内容
				msg.setExtra(time);//发送时间
				db.insertMsg(msg);
				// Keeps one temp row per userId and fromId pair: it is inserted on the first send
				// and updated after that, with "0" and the send time.
				Cursor cursor = db.queryTempMsg(userId,fromId);
				if (cursor.getCount() == 0) {
					db.insertMsgTemp(userId, jid, fromId, fromName, tempStr, "0",time);
				} else {
					db.updateTempMsg(userId, jid, fromId, fromName, tempStr, "0",time);
				}
				cursor.close();
				//更新界面
				inputEdit.setText("");
				// GiftDialog is built with the same code 11, so sent text and gifts refresh
				// through the same handler path.
				handler.sendEmptyMessage(11);
			} else {//送礼
				// Closing the panel gives focus back to the input and shows the keyboard, while
				// opening it hides the keyboard. Both paths hide faceChooser and reset the face
				// icon.
				if(faceShown){
					faceShown = false;
					giftLayout.setVisibility(View.GONE);
					inputEdit.requestFocus();
					inputManager.showSoftInput(inputEdit,
							InputMethodManager.RESULT_SHOWN);
					faceChooser.setVisibility(View.GONE);
					sendBtn.setImageResource(R.drawable.yanyi_send_gift_bg);
					faceBtn.setImageResource(R.drawable.chat_face_bg);
				}else{
					faceShown = true;
					giftLayout.setVisibility(View.VISIBLE);
					sendBtn.setImageResource(R.drawable.chat_face1);
					inputManager.hideSoftInputFromWindow(
							inputEdit.getWindowToken(), 0);
					faceChooser.setVisibility(View.GONE);
					faceBtn.setImageResource(R.drawable.chat_face_bg);
				}
			}
		} catch (Exception e) {
			// Any failure while sending broadcasts com.gz.badian.xmppclose.
			sendBroadcast(new Intent("com.gz.badian.xmppclose"));
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The static hooks are cleared when the screen finishes, so incoming messages stop going
		// to this handler.
		MsgChatManagerListener.currentChatHandler = null;
		MsgChatManagerListener.currentChatUser = null;
		inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded only when initShare created ssoHandler and the result carries
		// data.
		if (ssoHandler != null && data != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		
		case R.id.sendjiu_btn:
			// The two gift buttons differ only in the value passed to showGiftWindow ("4" here,
			// "3" below), and the popup is shown at the bottom anchored on bottomText.
			new GiftDialog(this, fromId, fromName, handler,11,0,null,
					bottomText,true).showGiftWindow("4").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.sendhua_btn:
			new GiftDialog(this, fromId, fromName, handler,11,0,null,
					bottomText,true).showGiftWindow("3").showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_more);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gz.badian.netchage");
		// netReceiver is set by a field initializer, so it already exists here, and onDestroy
		// unregisters it.
		registerReceiver(netReceiver, filter);
		
		sendGiftBtn = (ImageButton) findViewById(R.id.sendjiu_btn);
		sendFlowerBtn = (ImageButton) findViewById(R.id.sendhua_btn);
		sendGiftBtn.setOnClickListener(this);
		sendFlowerBtn.setOnClickListener(this);
		bottomText = (TextView) findViewById(R.id.bottom_text);
		sendLayout = (RelativeLayout) findViewById(R.id.fasong_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.bameitemp_layout);
		fromId = getIntent().getStringExtra("fromid");//toid
		fromName = getIntent().getStringExtra("fromname");//来自某某用户
		try {
			// If encoding throws, encodedName stays null and the jid ends in "null".
			encodedName = URLEncoder.encode(fromName, "utf-8");
		} catch (UnsupportedEncodingException e) {}
		// Example: fromId "u1" and name "A B" give "u1@" + serverAddress + "/A+B", because
		// URLEncoder turns a space into '+'.
		jid = fromId+"@"+Constant.serverAddress+"/"+encodedName;
		
		headUrl = getIntent().getStringExtra("headurl");

		fromNameText = (TextView) findViewById(R.id.fromname_text);
		fromNameText.setText(fromName);

		findViewById(R.id.return_last).setOnClickListener(this);
		screenWidth = CommonUtil.getScreenWidth(this);
		msgList = (GridView) findViewById(R.id.msgList);
		msgAdapter = new MsgHistoryAdapter(this,fromId,fromName,
				bottomText, headUrl, handler);
		msgList.setAdapter(msgAdapter);
		msgList.setOnTouchListener(new ChatInputTouchListener(this));

		prefs = getApplicationContext().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		user = UserUtil.getCurrentUser();
		// With no signed-in user the ids come from XmppService and the screen cannot send. A
		// signed-in user gets the send bar unless the partner id starts with "adminsysmsg".
		if (user == null) {
			userId = XmppService.userId;
			password = XmppService.password;
			initShare();
		} else {
			userId = user.getUserId();
			password = user.getNickname();
			if (fromId != null && fromId.startsWith("adminsysmsg")) {
				initShare();
			}else{
				sendLayout.setVisibility(View.VISIBLE);
			}
		}
		
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);// 输入框
		
		giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
		faceChooser = findViewById(R.id.ll_facechoose);// 表情父布局
		// faceShown starts false, so the first empty-input tap on send opens the gift panel.
		faceShown = false;
		sendBtn = (ImageButton) findViewById(R.id.btn_send);// 发送
		sendBtn.setOnClickListener(new ChatBackClickListener(this));
		faceBtn = (ImageButton) findViewById(R.id.btn_face);// 设置表情按钮
		faceBtn.setOnClickListener(new ChatFaceToggleListener(this));//点击事件
		sendBtn.setImageResource(R.drawable.yanyi_send_gift_bg);
		inputEdit.setOnClickListener(new ChatFaceHideListener(this));//输入框点击事件
		inputEdit.addTextChangedListener(new ChatInputWatcher(this));//输入改变事件
		//设置接收时界面显示
		MsgChatManagerListener.currentChatHandler = handler;
		MsgChatManagerListener.currentChatUser = fromName;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(netReceiver!=null){
			unregisterReceiver(netReceiver);
		}
	}
	
	private BroadcastReceiver netReceiver = new NetChangeReceiver(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "msg_more");
	}

	@Override
	protected void onResume() {
		super.onResume();
		startSync();
		// db is fetched here, so a loadMessages call before the first resume does nothing.
		db = BadianDbHelper.getInstance(this);
		loadMessages(userId);
		// The unread count is reset to "0" only when a temp row already exists for this pair.
		Cursor tempCursor = db.queryTempMsg(userId, fromId);
		if(tempCursor.getCount()!=0){
			db.updateMsgCount(userId, fromId,"0");
		}
		tempCursor.close();
		StatService.trackBeginPage(this, "msg_more");
	}

	/**
	 * Cached filter pattern, filled lazily by the first sendMessage that has text.
	 */
	String filterWords;
	
	/**
	 * True while the gift panel is open, and toggled by sendMessage and resetGiftPanelFlag.
	 */
	boolean faceShown;
	boolean loading = false;
	
}
