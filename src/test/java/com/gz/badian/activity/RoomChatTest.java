/*
 * Checks room 101 against a live XMPP server. The room activity joins its multi-user chat and
 * shows the welcome line. Bob connects with Smack directly, and his text, face and gift messages
 * render as rows in the room. Ann's own message reaches Bob, the guest list counts both users, and
 * an on-mic message with no host keeps the music going. A second test opens the bar's stream from
 * browsing history; it stops on the home key, plays again on return and stops when the activity
 * finishes. signedIn runs before each test and registers Ann only while UserUtil.currentUser is
 * still null, then waits for the app's XMPP login.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.time.Duration;

import me.maxwin.view.XListView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A show's room: its info, its group chat on prosody (send, receive, faces) and who is in. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

	@ClassRule
	public static final Servers servers = new Servers();

	private static User register(String mail, String name) throws Exception {
		// Every user here shares the same password and sex "0".
		return Servers.register(mail, "secret1", name, "0");
	}

	private static String row(GridView list, int i) {
		// Builds row i afresh from the adapter with no convertView and returns its chat_content
		// text, so it reads what the adapter would display.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.chat_content)).getText().toString();
	}

	@Before
	public void signedIn() throws Exception {
		if (UserUtil.currentUser == null) {
			FaceManager.getInstance().init(RuntimeEnvironment.getApplication()); // as the start does
			UserUtil.currentUser = register("ann@example.org", "Ann");
		}
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		// Later steps need the app's own connection logged in, so setup waits for HomeTabActivity
		// to authenticate it.
		Until.holds(() -> XmppConnection.connection != null && XmppConnection.connection.isAuthenticated());
	}

	@Test
	public void showsRoomInfoJoinsItsChatSendsAndReceivesMessagesAndFacesListsWhoIsIn() throws Exception {
		// 房间音乐：Robolectric 下播放器须登记数据源，一首放 1 秒
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(Constant.appHost + "/files/seed-song1.wav")), new ShadowMediaPlayer.MediaInfo(1000, 0));
		YanYiMcActivity room = Robolectric.buildActivity(YanYiMcActivity.class,
				new Intent().putExtra("id", "101")).setup().get();
		// Waiting for the join makes sure the welcome message, the first chat row, can arrive.
		Until.holds(() -> room.roomChat != null && room.roomChat.isJoined());
		assertEquals("夜色酒吧", ((TextView) room.findViewById(R.id.mcbarname_text)).getText().toString());
		GridView list = (GridView) room.findViewById(R.id.msg_list);
		// Count 1 is only the bar's welcome; each message below adds one row, so rows 1, 2 and 3
		// are Bob's text, Bob's gift and Ann's reply.
		Until.holds(() -> list.getAdapter().getCount() == 1);
		assertTrue(row(list, 0).startsWith("吧妹 : 欢迎"));

		User bob = register("bob@example.org", "Bob");
		// Bob logs in through plain Smack with security disabled, using his user id as the XMPP
		// name, and joins room101 on the conference host with nickname Bob.
		ConnectionConfiguration config = new ConnectionConfiguration(Constant.serverAddress, Constant.xmppPort, Constant.serverAddress);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection bobConn = new XMPPConnection(config);
		bobConn.connect();
		bobConn.login(bob.getUserId(), bob.getPassword(), "Bob");
		MultiUserChat bobRoom = new MultiUserChat(bobConn, "room101@conference." + Constant.serverAddress);
		bobRoom.join(bob.getUserId() + "@" + Constant.serverAddress + "/Bob");
		// The bracketed face code stays in the row's plain text but must render as exactly one
		// ImageSpan.
		bobRoom.sendMessage("大家好[哭]");
		Until.holds(() -> list.getAdapter().getCount() == 2);
		assertEquals("Bob : 大家好[哭]", row(list, 1));
		Spanned text = (Spanned) ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.chat_content)).getText();
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
		// 送礼消息（类型,数量,礼物id,图片）显示为礼物行
		Message gift = bobRoom.createMessage();
		gift.setBody("送给了酒吧,2,朵玫瑰");
		gift.addExtension(new MessageExtension("gift", "3,2,7,files/seed-rose.png"));
		bobRoom.sendMessage(gift);
		Until.holds(() -> list.getAdapter().getCount() == 3);
		View giftRow = list.getAdapter().getView(2, null, list);
		// The count and name checked here match the second and third comma-separated fields of the
		// gift's body.
		assertEquals("2", ((TextView) giftRow.findViewById(R.id.gift_num)).getText().toString());
		assertEquals("朵玫瑰", ((TextView) giftRow.findViewById(R.id.gift_content2)).getText().toString());

		((EditText) room.findViewById(R.id.et_sendmessage)).setText("你好 Bob");
		room.findViewById(R.id.btn_send).performClick();
		Message got;
		// Bob's queue may still hold earlier room messages, so it is drained until Ann's text
		// arrives; a null after the 5000 ms timeout ends the test with an exception.
		do {
			got = bobRoom.nextMessage(5000);
		} while (!"你好 Bob".equals(got.getBody()));
		Until.holds(() -> list.getAdapter().getCount() == 4);
		// Ann's own line is labelled 我 instead of her name.
		assertEquals("我 : 你好 Bob", row(list, 3));

		room.findViewById(R.id.tab_bar_bayou).performClick();
		XListView guests = (XListView) room.findViewById(R.id.guest_list);
		Until.holds(() -> guests.getAdapter() != null // Ann and Bob, between the list's header and footer
				&& guests.getAdapter().getCount() - guests.getHeaderViewsCount() - guests.getFooterViewsCount() == 2);

		// 上麦消息来了，房间里却没有主播（例如下麦消息断线时错过了）：音乐一首接一首照放
		Message on = bobRoom.createMessage();
		on.setBody("上麦");
		on.addExtension(new MessageExtension("mcwheat", "on"));
		bobRoom.sendMessage(on);
		// Sixty 50 ms steps advance the main looper while real time passes too, about 3000 ms in
		// all, longer than the 1000 ms song, so the player must have moved on rather than stopped.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		Until.holds(() -> room.mediaPlayer != null && room.mediaPlayer.isPlaying());
	}

	@Test
	public void barStreamPlaysStopsOnTheHomeKeyAndPlaysAgainOnReturn() throws Exception {
		// The intent comes from HistoryTest's history, the path by which a bar room is opened from
		// browsing history.
		ActivityController<YanYiBarActivity2> c = Robolectric.buildActivity(YanYiBarActivity2.class,
				HistoryTest.openFirst(HistoryTest.history())).setup(); // 酒吧房间从浏览记录打开
		YanYiBarActivity2 bar = c.get();
		Until.holds(() -> bar.player != null && bar.player.isPlaying() && bar.progressAll.getVisibility() == View.GONE);
		// The stream must be the live path for room101 on the local host.
		assertEquals("rtmp://127.0.0.1/live/room101", bar.player.getUrl());

		// A close-system-dialogs broadcast with reason homekey is what the home key sends; the bar
		// must stop the player on it.
		bar.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Until.holds(() -> !bar.player.isPlaying());
		// Driving the controller through pause, stop, restart, start and resume replays a return
		// to the app, which must start the stream again.
		c.pause().stop().restart().start().resume();
		Until.holds(() -> bar.player.isPlaying());
		// 离开房间：流不再放
		bar.finish();
		Until.holds(() -> !bar.player.isPlaying());
	}
}
