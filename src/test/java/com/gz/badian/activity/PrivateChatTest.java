package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.util.UserUtil;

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
		return Servers.register(mail, "secret1", name, "1");
	}

	/** the other side: a plain XMPP client logged in as u, resource = his name as the app writes it */
	static XMPPConnection client(User u) throws Exception {
		ConnectionConfiguration cfg = new ConnectionConfiguration(Constant.serverAddress, Constant.xmppPort, Constant.serverAddress);
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(cfg);
		c.connect();
		c.login(u.getUserId(), u.getPassword(), u.getNickname());
		return c;
	}

	/** the app's user, logged in, on the home screen with chat connected */
	static HomeTabActivity home(User me) throws Exception {
		UserUtil.currentUser = me;
		XmppConnection.connection = null;
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		Until.holds(() -> XmppConnection.connection != null && XmppConnection.connection.isAuthenticated());
		// 消息侦听已加上
		Until.holds(() -> home.connection != null && !home.connection.getChatManager().getChatListeners().isEmpty());
		return home;
	}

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
		Chat chat = bobConn.getChatManager().createChat(a + "@" + Constant.serverAddress, (c, m) -> {
			if (m.getBody() != null) bobGot.add(m.getBody());
		});
		chat.sendMessage("你好");

		BadianDbHelper db = BadianDbHelper.getInstance(home);
		Until.holds(() -> count(db.queryTempMsg(a, b), "msgcount", "1") == 1);
		Until.holds(() -> HomeTabActivity.alertImage.getVisibility() == View.VISIBLE);

		FaceManager.getInstance().init(home); // 启动时载入的表情
		Intent open = new Intent(home, MsgMoreActivity.class).putExtra("fromid", b).putExtra("fromname", "Bob");
		MsgMoreActivity more = Robolectric.buildActivity(MsgMoreActivity.class, open).setup().get();
		GridView list = (GridView) more.findViewById(R.id.msgList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, count(db.queryTempMsg(a, b), "msgcount", "0"));

		EditText input = (EditText) more.findViewById(R.id.et_sendmessage);
		input.setText("好");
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
		assertEquals(1, count(db.queryTempMsg(a, b), "msgcount", "0"));
		bobConn.disconnect();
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
		YanYiMcActivity room = Robolectric.buildActivity(YanYiMcActivity.class,
				new Intent(home, YanYiMcActivity.class).putExtra("id", "101")).setup().get();
		Until.holds(() -> room.xmppConn != null && room.xmppConn.getUser() != null);
		chat.sendMessage("来喝一杯");

		GridView talks = (GridView) room.findViewById(R.id.simi_list1);
		Until.holds(() -> talks.getAdapter().getCount() == 1);
		room.findViewById(R.id.tab_bar_simi).performClick();
		talks.performItemClick(talks.getAdapter().getView(0, null, talks), 0, 0);
		GridView said = (GridView) room.findViewById(R.id.simimsg_list);
		assertEquals(1, said.getAdapter().getCount());
		((EditText) room.findViewById(R.id.et_sendmessage)).setText("好啊");
		room.findViewById(R.id.btn_send).performClick();
		Until.holds(() -> bobGot.contains("好啊"));
		assertEquals(2, said.getAdapter().getCount());
		bobConn.disconnect();
	}
}
