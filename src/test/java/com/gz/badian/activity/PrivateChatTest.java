/*
 * Tests one-to-one chat: the app's user runs HomeTabActivity with its own XMPP connection, while a
 * second registered user logs in with a plain Smack XMPPConnection, sends messages and records
 * what comes back. The first test follows an incoming message into the local temp-message table
 * (unread count 1, then 0), the home alert image, the message screen and a reply carrying a face;
 * it then checks that a reused gift row is not overwritten by a picture that arrives late. The
 * second test makes the same exchange inside a show room's private-message tab. The static helpers
 * register, client, home and count serve both tests.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.adapter.MsgHistoryAdapter;
import com.gz.badian.bean.User;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.util.UserUtil;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11: one-to-one chat between the app's user and another user on his own XMPP connection. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/** a registered user (the app's own register call) */
	static User register(String mail, String name) throws Exception {
		// Same fixed password as the other tests' helpers; the user record returned carries the id
		// and password used to log in over XMPP.
		return Servers.register(mail, "secret1", name, "1");
	}

	/** the other side: a plain XMPP client logged in as u, resource = his name as the app writes it */
	static XMPPConnection client(User u) throws Exception {
		// Host and service name are both the server address.
		ConnectionConfiguration cfg = new ConnectionConfiguration(Constant.serverAddress, Constant.xmppPort, Constant.serverAddress);
		// Security disabled, so the connection is made without TLS negotiation.
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(cfg);
		c.connect();
		// The resource is the user's nickname, matching what the app writes.
		c.login(u.getUserId(), u.getPassword(), u.getNickname());
		return c;
	}

	/** the app's user, logged in, on the home screen with chat connected */
	static HomeTabActivity home(User me) throws Exception {
		UserUtil.currentUser = me;
		// Cleared so the wait below only succeeds once this home screen has made and authenticated
		// its own connection.
		XmppConnection.connection = null;
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		Until.holds(() -> XmppConnection.connection != null && XmppConnection.connection.isAuthenticated());
		// 消息侦听已加上
		Until.holds(() -> home.connection != null && !home.connection.getChatManager().getChatListeners().isEmpty());
		return home;
	}

	/**
	 * Counts rows whose column equals value, and a null cell counts as no match; the cursor is
	 * read to the end and closed, so each call needs a fresh query.
	 */
	static int count(Cursor c, String column, String value) {
		int n = 0;
		while (c.moveToNext()) n += value.equals(c.getString(c.getColumnIndex(column))) ? 1 : 0;
		c.close();
		return n;
	}

	@Test
	public void messageArrivingElsewhereIsStoredCountedNotifiedThenRepliedWithAFace() throws Exception {
		User ann = register("ann11@example.org", "Ann"), bob = register("bob11@example.org", "Bob");
		String a = ann.getUserId(), b = bob.getUserId();
		HomeTabActivity home = home(ann);
		XMPPConnection bobConn = client(bob);
		List<String> bobGot = new CopyOnWriteArrayList<String>();
		// The chat goes to userId@server; replies arrive on a Smack thread, hence the
		// CopyOnWriteArrayList the test thread reads.
		Chat chat = bobConn.getChatManager().createChat(a + "@" + Constant.serverAddress, (c, m) -> {
			if (m.getBody() != null) bobGot.add(m.getBody());
		});
		chat.sendMessage("你好");

		BadianDbHelper db = BadianDbHelper.getInstance(home);
		// One temp-message row for the pair holds an unread count of "1".
		Until.holds(() -> count(db.queryTempMsg(a, b), "msgcount", "1") == 1);
		Until.holds(() -> HomeTabActivity.alertImage.getVisibility() == View.VISIBLE);

		// The face images are loaded as they are at startup; the face panel needs them.
		FaceManager.getInstance().init(home); // 启动时载入的表情
		Intent open = new Intent(home, MsgMoreActivity.class).putExtra("fromid", b).putExtra("fromname", "Bob");
		MsgMoreActivity more = Robolectric.buildActivity(MsgMoreActivity.class, open).setup().get();
		GridView list = (GridView) more.findViewById(R.id.msgList);
		assertEquals(1, list.getAdapter().getCount());
		// Opening the conversation resets the pair's unread count to "0".
		assertEquals(1, count(db.queryTempMsg(a, b), "msgcount", "0"));

		EditText input = (EditText) more.findViewById(R.id.et_sendmessage);
		input.setText("好");
		// The cursor sits after the typed character, so the face is inserted after it, giving
		// "好[哭]".
		input.setSelection(1);
		more.findViewById(R.id.btn_face).performClick();
		Until.holds(() -> more.findViewById(R.id.item_iv_face) != null);
		((View) more.findViewById(R.id.item_iv_face).getParent()).performClick();
		Until.holds(() -> more.chat != null);
		more.findViewById(R.id.btn_send).performClick();
		Until.holds(() -> bobGot.contains("好[哭]"));
		Until.holds(() -> list.getAdapter().getCount() == 2);
		assertEquals("", input.getText().toString());

		chat.sendMessage("再见");
		Until.holds(() -> list.getAdapter().getCount() == 3);
		// A message arriving while the conversation is open leaves the count at "0".
		assertEquals(1, count(db.queryTempMsg(a, b), "msgcount", "0"));
		bobConn.disconnect();

		// 翻动时礼物行被重用：上一行的礼物图晚到，不盖掉这一行的礼物
		TextView gift;
		// Port 0 picks a free port; nothing answers on it until the accept below, so the first
		// gift picture's load stays pending.
		try (ServerSocket slowPictures = new ServerSocket(0)) {
			MatrixCursor gifts = new MatrixCursor(new String[] {"fromid", "content", "createTime", "msgtype"});
			// A gift message has msgtype "3" and content of the form name,picture-url.
			gifts.addRow(new Object[] {b, "玫瑰,http://127.0.0.1:" + slowPictures.getLocalPort() + "/rose.png", "2026-01-01 10:00:00", "3"});
			gifts.addRow(new Object[] {b, "美酒," + Constant.appHost + "/files/seed-share.png", "2026-01-01 10:00:01", "3"});
			MsgHistoryAdapter history = new MsgHistoryAdapter(more, b, a, null, "x", null);
			history.setCursor(gifts);
			View row = history.getView(0, null, list);
			// Row 0's view is passed back as the convert view for position 1, as a scrolling list
			// does.
			history.getView(1, row, list);
			gift = (TextView) row.findViewById(R.id.giftmsg_content_in);
			Until.holds(() -> gift.getText().toString().startsWith("美酒"));
			// Accepting and closing the connection ends the pending load for the first picture.
			slowPictures.accept().close();
		}
		Thread.sleep(500);
		// Sleeping, then running the main looper, lets any late image callback land before the
		// final check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gift.getText().toString().startsWith("美酒"));
	}

	@Test
	public void inAShowRoomAPrivateMessageIsListedOpenedAndAnswered() throws Exception {
		User ann = register("ann11b@example.org", "Ann"), bob = register("bob11b@example.org", "Bob");
		HomeTabActivity home = home(ann);
		XMPPConnection bobConn = client(bob);
		List<String> bobGot = new CopyOnWriteArrayList<String>();
		Chat chat = bobConn.getChatManager().createChat(ann.getUserId() + "@" + Constant.serverAddress, (c, m) -> {
			if (m.getBody() != null) bobGot.add(m.getBody());
		});
		// Opens show room "101"; the room keeps its own XMPP connection in xmppConn.
		YanYiMcActivity room = Robolectric.buildActivity(YanYiMcActivity.class,
				new Intent(home, YanYiMcActivity.class).putExtra("id", "101")).setup().get();
		Until.holds(() -> room.xmppConn != null && room.xmppConn.getUser() != null);
		chat.sendMessage("来喝一杯");

		GridView talks = (GridView) room.findViewById(R.id.simi_list1);
		// The incoming message shows up as one conversation in the private-message list.
		Until.holds(() -> talks.getAdapter().getCount() == 1);
		room.findViewById(R.id.tab_bar_simi).performClick();
		// The item view comes from the adapter itself, since the grid may not have laid out
		// children yet.
		talks.performItemClick(talks.getAdapter().getView(0, null, talks), 0, 0);
		GridView said = (GridView) room.findViewById(R.id.simimsg_list);
		assertEquals(1, said.getAdapter().getCount());
		((EditText) room.findViewById(R.id.et_sendmessage)).setText("好啊");
		room.findViewById(R.id.btn_send).performClick();
		Until.holds(() -> bobGot.contains("好啊"));
		// The reply joins the incoming message, giving 2 entries.
		assertEquals(2, said.getAdapter().getCount());
		bobConn.disconnect();
	}
}
