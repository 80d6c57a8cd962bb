/*
 * Signs one user in to the app and a second through a raw Smack connection that joins room 101,
 * then sends the second user a friend request from the room's guest list. Helpers come from
 * MessagesTabTest and PrivateChatTest: register makes an account, home opens the home screen as
 * that user, and client logs a user in to chat. Success means three things: the app's toast, the
 * request text arriving at the second user, and exactly one row in the local message history
 * between the two.
 */
package com.gz.badian.activity;

import static com.gz.badian.activity.MessagesTabTest.item;
import static com.gz.badian.activity.MessagesTabTest.items;
import static com.gz.badian.activity.MessagesTabTest.text;
import static com.gz.badian.activity.PrivateChatTest.client;
import static com.gz.badian.activity.PrivateChatTest.home;
import static com.gz.badian.activity.PrivateChatTest.register;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J13: finds a person among a show room's guests and asks him to be a friend. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@Test
	public void guestInTheRoomIsAskedToBeAFriend() throws Exception {
		User ann = register("ann13@example.org", "Ann"), bob = register("bob13@example.org", "Bob");
		String b = bob.getUserId();
		HomeTabActivity home = home(ann);
		XMPPConnection bobConn = client(bob);
		List<String> bobGot = new CopyOnWriteArrayList<String>();
		// Every chat opened with the second user gets a listener that records each message body.
		// The list is copy-on-write because Smack's threads may add to it while the test thread
		// reads it.
		bobConn.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> bobGot.add(m.getBody())));
		new MultiUserChat(bobConn, "room101@conference." + Constant.serverAddress).join(b + "@" + Constant.serverAddress + "/Bob");

		YanYiMcActivity room = Robolectric.buildActivity(YanYiMcActivity.class,
				new Intent(home, YanYiMcActivity.class).putExtra("id", "101")).setup().get();
		// Waits until the app's room has seen the second user join, so the guest list will include
		// him.
		Until.holds(() -> room.userIds.contains(b));
		room.findViewById(R.id.tab_bar_bayou).performClick();
		ListView guests = (ListView) room.findViewById(R.id.guest_list);
		// Two rows are expected, the app's own user and the guest. Their order is not fixed, so
		// the guest's row is chosen by its name text.
		Until.holds(() -> items(guests) == 2);
		View bobRow = "Bob".equals(text(item(guests, 0), R.id.name_text)) ? item(guests, 0) : item(guests, 1);
		bobRow.performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View add = popup.findViewById(R.id.addfirend_btn);
		Until.holds(() -> add.getVisibility() == View.VISIBLE);
		add.performClick();
		Until.holds(() -> "好友申请发送成功".equals(ShadowToast.getTextOfLatestToast()));
		Until.holds(() -> bobGot.contains("我们交个朋友吧"));
		Cursor sent = BadianDbHelper.getInstance(home).queryMsgHistory(ann.getUserId(), b);
		assertEquals(1, sent.getCount());
		sent.close();
		bobConn.disconnect();
	}
}
