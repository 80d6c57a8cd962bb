/*
 * Exercises the messages tab of HomeTabActivity with users registered, logged in and connected
 * through PrivateChatTest's helpers. It covers a chat from a stranger in the greetings row, friend
 * requests accepted and refused, a like and a comment counted in one row, and a message from an
 * account the test creates on the XMPP server. Friend requests and post activity are created
 * directly on the server through CommonUtil and UserPageTest.post. Chat messages come from
 * separate XMPP connections the test opens and disconnects at the end. item, items and text read a
 * list's app rows; talks opens the tab and returns its list.
 */
package com.gz.badian.activity;

import static com.gz.badian.activity.PrivateChatTest.client;
import static com.gz.badian.activity.PrivateChatTest.home;
import static com.gz.badian.activity.PrivateChatTest.register;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J12: the messages tab, greetings from strangers, friends and friend requests. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

	/**
	 * A class rule, so one Servers instance wraps all three tests.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	/** the view of the app adapter's i-th item in a (one-column) list */
	static View item(ListView list, int i) {
		// Adds the header count to reach the i-th app item and takes child 0 because each row
		// wraps the item view: with one header, item 0 is adapter position 1.
		return ((ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list)).getChildAt(0);
	}

	static int items(ListView list) {
		// 0 while no adapter is set, so waits can begin before loading; otherwise headers and
		// footers are subtracted.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * requserid is the user asking and accuserid the user asked.
	 */
	static void askFriend(User from, User to) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("requserid", from.getUserId());
		p.put("accuserid", to.getUserId());
		CommonUtil.postWithSign(Constant.addFriendUrl, p);
	}

	@Test
	public void greetingsOpenTheChatRequestsAreAcceptedOrRefusedAndTheFriendIsListed() throws Exception {
		User ann = register("ann12@example.org", "Ann"), bob = register("bob12@example.org", "Bob"),
				cid = register("cid12@example.org", "Cid");
		// Two requests are made before home opens, so the friends screen later counts 2.
		askFriend(bob, ann);
		askFriend(cid, ann);
		HomeTabActivity home = home(ann);
		XMPPConnection cidConn = client(cid);
		// The first user and this sender are not friends, so the chat is expected in the greetings
		// row at position 1.
		cidConn.getChatManager().createChat(ann.getUserId() + "@" + Constant.serverAddress, null).sendMessage("在吗");

		home.findViewById(R.id.tab_rb_b).performClick();
		Until.holds(() -> home.fragments.get(2).getView() != null);
		View tab = home.fragments.get(2).getView();
		ListView talks = (ListView) tab.findViewById(R.id.moreList);
		// The tab must hold three rows and row 1 must show the greeting text.
		Until.holds(() -> items(talks) == 3 && "在吗".equals(text(item(talks, 1), R.id.msg_text)));
		// One unread greeting.
		assertEquals("1", text(item(talks, 1), R.id.num_text));
		item(talks, 1).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		MsgDaShanActivity greetings = Robolectric.buildActivity(MsgDaShanActivity.class, next).setup().get();
		ListView strangers = (ListView) greetings.findViewById(R.id.dashanList);
		Until.holds(() -> items(strangers) == 1);
		assertEquals("Cid", text(item(strangers, 0), R.id.name_text));
		item(strangers, 0).performClick();
		next = shadowOf(greetings).getNextStartedActivity();
		assertEquals(MsgMoreActivity.class.getName(), next.getComponent().getClassName());
		// The greeting opens MsgMoreActivity with the sender's id as fromid.
		assertEquals(cid.getUserId(), next.getStringExtra("fromid"));

		tab.findViewById(R.id.asknum_img).performClick();
		next = shadowOf(home).getNextStartedActivity();
		MsgFriendActivity friends = Robolectric.buildActivity(MsgFriendActivity.class, next).setup().get();
		// asknum_text is looked up through the decor view and must show the two pending requests.
		Until.holds(() -> "2".equals(text(friends.getWindow().getDecorView(), R.id.asknum_text)));
		friends.findViewById(R.id.askfriend_layout).performClick();
		next = shadowOf(friends).getNextStartedActivity();
		MsgFriendAskActivity asks = Robolectric.buildActivity(MsgFriendAskActivity.class, next).setup().get();
		ListView askList = (ListView) asks.findViewById(R.id.moreList);
		Until.holds(() -> items(askList) == 2);
		assertEquals("Bob", text(item(askList, 0), R.id.askname_text));
		item(askList, 0).findViewById(R.id.yes_btn).performClick();
		Until.holds(() -> "接受成功".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting removes the request, leaving the other requester at position 0.
		Until.holds(() -> items(askList) == 1);
		assertEquals("Cid", text(item(askList, 0), R.id.askname_text));
		item(askList, 0).findViewById(R.id.no_btn).performClick();
		Until.holds(() -> "拒绝成功".equals(ShadowToast.getTextOfLatestToast()));

		// A new MsgFriendActivity without an intent loads the friend list after the acceptance;
		// only the accepted requester is listed, not the refused one.
		MsgFriendActivity friends2 = Robolectric.buildActivity(MsgFriendActivity.class).setup().get();
		ListView friendList = (ListView) friends2.findViewById(R.id.friendList);
		Until.holds(() -> items(friendList) == 1);
		item(friendList, 0).performClick();
		next = shadowOf(friends2).getNextStartedActivity();
		// The friend row opens a chat with that friend's id and name.
		assertEquals(bob.getUserId(), next.getStringExtra("fromid"));
		assertEquals("Bob", next.getStringExtra("fromname"));
		// The test's own XMPP connection is closed here; the class has no teardown for it.
		cidConn.disconnect();
	}

	/** the messages tab's list, shown */
	static ListView talks(HomeTabActivity home) throws Exception {
		home.findViewById(R.id.tab_rb_b).performClick();
		Until.holds(() -> home.fragments.get(2).getView() != null);
		return (ListView) home.fragments.get(2).getView().findViewById(R.id.moreList);
	}

	@Test
	public void aLikeAndACommentOnAPostAreCountedInTheZanRowWhichListsThem() throws Exception {
		User ann = register("ann12z@example.org", "Ann"), bob = register("bob12z@example.org", "Bob");
		UserPageTest.post(Constant.sendDynUrl, "userid", ann.getUserId(), "content", "tonight", "state", "3");
		// The id of the user's first listed post, used for the like and the comment.
		String did = new JSONObject(UserPageTest.post(Constant.moreDynByUserIdUrl, "userid", ann.getUserId()))
				.getJSONArray("info").getJSONObject(0).getString("id");
		UserPageTest.post(Constant.zanUrl, "userid", bob.getUserId(), "did", did);
		// The comment is sent as a post with reid set to the post id and type "0".
		UserPageTest.post(Constant.sendDynUrl, "userid", bob.getUserId(), "reid", did, "content", "好看", "type", "0");
		HomeTabActivity home = home(ann);
		XMPPConnection bobConn = client(bob);
		// 评论后应用发给动态主人的通知（CommentSendTask）
		Message huif = new Message();
		huif.setBody("huif");
		huif.addExtension(new MessageExtension("huif", "huif"));
		bobConn.getChatManager().createChat(ann.getUserId() + "@" + Constant.serverAddress, null).sendMessage(huif);

		ListView talks = talks(home);
		// Row 2 must show one unread and, next, the text built from the commenter's nickname.
		Until.holds(() -> items(talks) == 3 && "1".equals(text(item(talks, 2), R.id.num_text)));
		assertEquals("Bob评论了你", text(item(talks, 2), R.id.msg_text));
		item(talks, 2).performClick();
		UserInfoZanActivity zans = Robolectric.buildActivity(UserInfoZanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) zans.findViewById(R.id.moreList);
		Until.holds(() -> items(list) == 2);
		Set<String> rows = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			View row = item(list, i);
			// A row with zan_img visible is a like and counts as 赞; otherwise huifu_text holds the
			// comment, so the set is {赞, 好看} in any order.
			rows.add(row.findViewById(R.id.zan_img).getVisibility() == View.VISIBLE ? "赞" : text(row, R.id.huifu_text));
		}
		assertEquals(new HashSet<String>(Arrays.asList("赞", "好看")), rows);
		bobConn.disconnect();
	}

	@Test
	public void aSystemMessageShowsInTheBameiRowWhichOpensItsThread() throws Exception {
		User ann = register("ann12s@example.org", "Ann");
		HomeTabActivity home = home(ann);
		// A separate connection on the XMPP port from Constant, with security disabled.
		ConnectionConfiguration cfg = new ConnectionConfiguration(Constant.serverAddress, Constant.xmppPort, Constant.serverAddress);
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection admin = new XMPPConnection(cfg);
		admin.connect();
		// The adminsysmsg account is created and logged in, so the message below comes from it.
		admin.getAccountManager().createAccount("adminsysmsg", "pw");
		admin.login("adminsysmsg", "pw");
		admin.getChatManager().createChat(ann.getUserId() + "@" + Constant.serverAddress, null).sendMessage("今晚有活动");

		ListView talks = talks(home);
		// Row 0 must show the message text.
		Until.holds(() -> "今晚有活动".equals(text(item(talks, 0), R.id.msg_text)));
		item(talks, 0).performClick();
		MsgMoreActivity bamei = Robolectric.buildActivity(MsgMoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The thread is titled 吧妹, not the sending account's name.
		assertEquals("吧妹", UserPageTest.text(bamei, R.id.fromname_text));
		// The thread holds that one message.
		assertEquals(1, ((GridView) bamei.findViewById(R.id.msgList)).getAdapter().getCount());
		admin.disconnect();
	}
}
