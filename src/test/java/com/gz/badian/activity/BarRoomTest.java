/*
 * Enters, as a newly registered user, the bar room that the history list opens first. It then
 * checks rows in the room's message grid: a line from a second user on a raw Smack connection, a
 * line typed and sent in the app, and a gift picked in the gift and number popups. Rows are read
 * by calling the adapter's getView directly, so they need not be on screen. The welcome line is
 * row 0, and row 1 already exists when the other user speaks, so his line is row 2.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A bar's room reached from the history: chat lines show with their text and sender; a gift is picked and sent. */
@RunWith(RobolectricTestRunner.class)
public class BarRoomTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Builds a fresh view for position i, with no recycled view, and returns its chat_content
	 * text.
	 */
	private static String row(GridView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.chat_content)).getText().toString();
	}

	/** 行里这个 view 连同它的各层父 view 都显示着 */
	private static boolean shown(View row, int id) {
		// Walks from the found view up to, but not including, the row. Any view on that path that
		// is not VISIBLE makes the result false, even if the found view's own flag is VISIBLE.
		for (View v = row.findViewById(id); v != row; v = (View) v.getParent())
			if (v.getVisibility() != View.VISIBLE) return false;
		return true;
	}

	/** 写着这几个字的按钮 */
	private static View button(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match. FIND_VIEWS_WITH_TEXT matches text that contains the given words,
		// ignoring case, so the words must pick out the intended button in the window.
		return found.get(0);
	}

	@Test
	public void linesShowWithTheirSenderAndAGiftIsPickedAndSent() throws Exception {
		UserUtil.currentUser = Servers.register("dee@example.org", "secret7", "Dee", "0");
		YanYiBarActivity2 bar = Robolectric.buildActivity(YanYiBarActivity2.class, HistoryTest.openFirst(HistoryTest.history())).setup().get();
		// Joining finishes later, so the test waits until chatRoom exists and reports that it is
		// joined.
		Until.holds(() -> bar.chatRoom != null && bar.chatRoom.isJoined());
		GridView list = (GridView) bar.findViewById(R.id.msgList1);
		assertEquals("吧妹 : [演艺吧]欢迎进入夜色酒吧", row(list, 0));

		// 别人说的一句，自己说的一句
		User cal = Servers.register("cal@example.org", "secret8", "Cal", "1");
		ConnectionConfiguration config = new ConnectionConfiguration(Constant.serverAddress, Constant.xmppPort, Constant.serverAddress);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection calConn = new XMPPConnection(config);
		calConn.connect();
		calConn.login(cal.getUserId(), cal.getPassword(), "Cal");
		MultiUserChat calRoom = new MultiUserChat(calConn, "room101@conference." + Constant.serverAddress);
		calRoom.join(cal.getUserId() + "@" + Constant.serverAddress + "/Cal");
		calRoom.sendMessage("晚上好");
		Until.holds(() -> list.getAdapter().getCount() == 3);
		assertEquals("Cal : 晚上好", row(list, 2));
		((EditText) bar.findViewById(R.id.et_sendmessage)).setText("你好 Cal");
		button(bar, "发送").performClick();
		Until.holds(() -> list.getAdapter().getCount() == 4);
		assertEquals("我 : 你好 Cal", row(list, 3));

		// 礼物：选啤酒（5 金币），数量 10，赠送
		button(bar, "礼物").performClick();
		ViewGroup pager = (ViewGroup) bar.giftPopup.getContentView().findViewById(R.id.liwu_pager);
		Until.holds(() -> pager.getChildCount() > 0);
		GridView gifts = (GridView) pager.getChildAt(0).findViewById(R.id.liwuList);
		assertEquals(4, gifts.getAdapter().getCount());
		// Picks the second gift. Its price of 5 coins appears in giftTotalText once the pick has
		// been handled.
		gifts.performItemClick(gifts.getAdapter().getView(1, null, gifts), 1, 1);
		Until.holds(() -> "需5金币".equals(bar.giftTotalText.getText().toString()));
		bar.giftNumEdit.performClick();
		GridView counts = (GridView) bar.numberPopup.getContentView().findViewById(R.id.liwuNumList);
		// Position 1 of the count list gives 10 here: 5 coins × 10 = 50, the total asserted next.
		counts.performItemClick(counts.getAdapter().getView(1, null, counts), 1, 1);
		assertEquals("需50金币", bar.giftTotalText.getText().toString());
		bar.sendGiftButton.performClick();
		Until.holds(() -> list.getAdapter().getCount() == 5);
		View gift = list.getAdapter().getView(4, null, list);
		assertEquals("Dee", ((TextView) gift.findViewById(R.id.gift_name)).getText().toString());
		assertEquals("10", ((TextView) gift.findViewById(R.id.gift_num)).getText().toString());
		assertEquals("瓶啤酒", ((TextView) gift.findViewById(R.id.gift_content2)).getText().toString());
		// 礼物行只显示礼物部分，聊天行只显示聊天部分，行被复用时也一样
		View reused = list.getAdapter().getView(4, list.getAdapter().getView(2, null, list), list);
		assertTrue(shown(reused, R.id.gift_name));
		assertFalse(shown(reused, R.id.chat_content));
		reused = list.getAdapter().getView(2, reused, list);
		assertTrue(shown(reused, R.id.chat_content));
		assertFalse(shown(reused, R.id.gift_num));
		button(bar, "礼物").performClick();
		// The balance shown is refreshed when the gift popup opens again, so the test waits until
		// it reads 50 before trying a dearer gift.
		Until.holds(() -> "50".equals(bar.coinNumText.getText().toString()));

		// 金币不足：跑车 50 金币 × 10
		gifts.performItemClick(gifts.getAdapter().getView(2, null, gifts), 2, 2);
		Until.holds(() -> "需500金币".equals(bar.giftTotalText.getText().toString()));
		bar.sendGiftButton.performClick();
		Until.holds(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
		calConn.disconnect();
	}
}
