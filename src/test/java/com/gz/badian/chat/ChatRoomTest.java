/*
 * Two fresh accounts join the same multi-user room. The second to join sends a gift message, and
 * the first must receive both the body and the gift extension. ChatParticipantStatusListener,
 * attached to the first occupant, reports the newcomer to a main-looper handler.
 */
package com.gz.badian.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.gz.badian.common.Constant;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

	@BeforeClass
	public static void server() throws Exception {
		ChatServer.start();
	}

	@Test
	public void giftReachesOtherOccupantAndJoinIsPosted() throws Exception {
		String a = String.valueOf(System.nanoTime() % 1000000000L), b = a + "1";
		String room = "r" + a + "@conference." + Constant.serverAddress;
		List<android.os.Message> posted = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				// The message passed to handleMessage is recycled once the call returns, so a copy
				// is stored.
				posted.add(android.os.Message.obtain(msg));
			}
		};

		MultiUserChat bRoom = new MultiUserChat(ChatServer.login(b, "b.png"), room);
		bRoom.join(b + "@" + Constant.serverAddress + "/b.png");
		// Attached before the second account joins, so that join is reported.
		bRoom.addParticipantStatusListener(new ChatParticipantStatusListener(handler));
		XMPPConnection aConn = ChatServer.login(a, "a.png");
		MultiUserChat aRoom = new MultiUserChat(aConn, room);
		aRoom.join(a + "@" + Constant.serverAddress + "/a.png");

		Message gift = aRoom.createMessage();
		gift.setBody("送了一朵玫瑰");
		gift.addExtension(new MessageExtension("gift", "3,玫瑰,10"));
		aRoom.sendMessage(gift);
		Message got = bRoom.nextMessage(5000);
		while (got.getBody() == null) { // the room's subject
			got = bRoom.nextMessage(5000);
		}
		assertEquals("送了一朵玫瑰", got.getBody());
		assertNotNull(got.getExtension("gift", "3,玫瑰,10"));

		// The listener reports from the connection's thread; the loop runs the main looper every
		// 100 ms, for up to about five seconds, until the handler has stored something.
		for (int i = 0; i < 50 && posted.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertEquals(6, posted.get(0).what);
		assertEquals(a, posted.get(0).obj);
	}
}
