/*
 * Sends one-to-one messages between two fresh chat accounts on the local server and checks what
 * MsgChatManagerListener writes to the database. The receiver's connection gets the listener and
 * the sender's chat sends. The test then polls BadianDbHelper until the expected rows appear, up
 * to 50 times 100 ms. Account ids come from the clock so reruns don't collide with existing
 * accounts, and the login resource is the avatar name, which is what ends up as fromname.
 */
package com.gz.badian.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatReceiveTest {

	@BeforeClass
	public static void server() throws Exception {
		ChatServer.start();
	}

	@Test
	public void giftMessagesAreStoredCountedAndNoticed() throws Exception {
		String a = String.valueOf(System.nanoTime() % 1000000000L), b = a + "1";
		Context context = RuntimeEnvironment.getApplication();
		// Starts invisible so the test can see the gift notice turn it visible.
		HomeTabActivity.alertImage = new ImageView(context);
		HomeTabActivity.alertImage.setVisibility(View.INVISIBLE);
		BadianDbHelper db = BadianDbHelper.getInstance(context);

		XMPPConnection aConn = ChatServer.login(a, "a.png");
		ChatServer.login(b, "b.png").getChatManager()
				.addChatListener(new MsgChatManagerListener(context, b));
		Chat chat = aConn.getChatManager().createChat(b + "@" + Constant.serverAddress + "/b.png", null);
		for (int i = 0; i < 2; i++) {
			Message m = new Message();
			// Two identical gifts, so the pending count below has to reach 2 and not stay at 1.
			m.setBody("玫瑰,1");
			m.addExtension(new MessageExtension("sendGift", "1"));
			chat.sendMessage(m);
		}

		Cursor c = db.queryMsgHistory(b, a);
		for (int i = 0; i < 50 && c.getCount() < 2; i++, c = db.queryMsgHistory(b, a)) {
			Thread.sleep(100);
		}
		assertTrue(c.moveToFirst());
		// The history row keeps the whole body, while the pending row below keeps only the part
		// before the comma.
		assertEquals("3", c.getString(c.getColumnIndex("msgtype")));
		assertEquals("a.png", c.getString(c.getColumnIndex("fromname")));
		assertEquals("玫瑰,1", c.getString(c.getColumnIndex("content")));
		c = db.queryTempMsg(b, a);
		assertTrue(c.moveToFirst());
		assertEquals("2", c.getString(c.getColumnIndex("msgcount")));
		assertEquals("玫瑰", c.getString(c.getColumnIndex("content")));
		assertTrue(MsgChatManagerListener.hasGift);
		// Runs any work queued on the main looper before the icon is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, HomeTabActivity.alertImage.getVisibility());
	}

	@Test
	public void aBouncedErrorMessageIsNotStored() throws Exception {
		String a = String.valueOf(System.nanoTime() % 1000000000L), b = a + "2";
		BadianDbHelper db = BadianDbHelper.getInstance(RuntimeEnvironment.getApplication());
		XMPPConnection aConn = ChatServer.login(a, "a.png");
		ChatServer.login(b, "b.png").getChatManager()
				.addChatListener(new MsgChatManagerListener(RuntimeEnvironment.getApplication(), b));
		String to = b + "@" + Constant.serverAddress + "/b.png";
		Message error = new Message(to, Message.Type.error);
		error.setBody("退回的消息");
		aConn.sendPacket(error);
		aConn.getChatManager().createChat(to, null).sendMessage("你好");

		// 最近一条是正常消息时两条都已处理过
		Cursor last = db.queryTempMsg(b, a);
		for (int i = 0; i < 50 && !(last.moveToFirst() && "你好".equals(last.getString(last.getColumnIndex("content"))));
				i++, last = db.queryTempMsg(b, a)) {
			Thread.sleep(100);
		}
		Cursor c = db.queryMsgHistory(b, a);
		// Only the normal message is in the history; the error one left no row.
		assertEquals(1, c.getCount());
		assertTrue(c.moveToFirst());
		assertEquals("你好", c.getString(c.getColumnIndex("content")));
	}
}
