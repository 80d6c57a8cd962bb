/*
 * Opens the first bar of the bars tab for a logged-in user, which puts the bar in this device's
 * watch history on the server. The history screen reached from the more tab lists it, opens its
 * room again and clears it. history and openFirst are package-level helpers. The history is read
 * and checked through getHistoryUrl with the device's MAC address as userid. leave clears the
 * current user and closes the XMPP connection after each test.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rooms this device watched: a bar's page opened from the bars tab is listed under 我的 → 浏览记录, opens its room again, and is cleared. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * A class rule, so one Servers instance wraps the test class.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Runs after each test so the next test starts without a user or an open XMPP connection.
	 */
	@After
	public void leave() {
		UserUtil.currentUser = null;
		XmppConnection.closeConnection();
	}

	/** 登录的用户从酒吧页看过夜色酒吧，再打开「我的」→ 浏览记录，等它列出来 */
	static MoreLookLogActivity history() throws Exception {
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_d).performClick();
		Until.holds(() -> home.fragments.get(1).getView() != null);
		ListView bars = (ListView) home.fragments.get(1).getView().findViewById(R.id.moreList);
		// The bars come from the server later, so the list must be non-empty before its first name
		// is read.
		Until.holds(() -> BarsTest.names(bars).size() > 0);
		assertEquals("夜色酒吧", BarsTest.names(bars).get(0));
		((ViewGroup) bars.getAdapter().getView(bars.getHeaderViewsCount(), null, bars)).getChildAt(0).performClick();
		// Building the bar page is what the wait below relies on: the server history for this
		// device must then mention 夜色酒吧.
		Robolectric.buildActivity(YanYiBaDian2Activity.class, shadowOf(home).getNextStartedActivity()).setup();
		// History is keyed by the device's MAC address, not by the user id.
		String mac = CommonUtil.getMacAddress(RuntimeEnvironment.getApplication());
		Until.holds(() -> CommonUtil.postRequest(Constant.getHistoryUrl, "userid=" + mac).contains("夜色酒吧"));

		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(R.id.more_looklog).performClick();
		MoreLookLogActivity looked = Robolectric.buildActivity(MoreLookLogActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) looked.findViewById(R.id.lookLogLists);
		// Both adapter count and laid-out children must be 1, since openFirst clicks child 0.
		Until.holds(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1);
		return looked;
	}

	/** 点浏览记录里的第一个房间，返回打开它的 intent */
	static Intent openFirst(MoreLookLogActivity looked) {
		((GridView) looked.findViewById(R.id.lookLogLists)).getChildAt(0).findViewById(R.id.yanyi_img).performClick();
		return shadowOf(looked).getNextStartedActivity();
	}

	@Test
	public void watchedRoomIsListedAndCleared() throws Exception {
		UserUtil.currentUser = Servers.register("gus@example.org", "secret6", "Gus", "1");
		MoreLookLogActivity looked = history();
		GridView grid = (GridView) looked.findViewById(R.id.lookLogLists);
		assertEquals("夜色酒吧", ((TextView) grid.getChildAt(0).findViewById(R.id.yanyi_name)).getText().toString());
		Intent again = openFirst(looked); // 列表按演出 id（房间 101 的是 1）打开房间
		assertEquals(YanYiBarActivity2.class.getName(), again.getComponent().getClassName());
		assertEquals("1", again.getStringExtra("id"));

		looked.findViewById(R.id.clear_looklog_btn).performClick();
		// Clearing finishes the history screen.
		Until.holds(looked::isFinishing);
		String mac = CommonUtil.getMacAddress(RuntimeEnvironment.getApplication());
		// After clearing, the server's history for the device has an empty info array.
		assertTrue(CommonUtil.postRequest(Constant.getHistoryUrl, "userid=" + mac).contains("\"info\":[]"));
	}
}
