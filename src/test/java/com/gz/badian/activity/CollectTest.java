/*
 * Checks the collect screen opened from the more tab of HomeTabActivity: a room collected straight
 * through the server, and a bar collected from its own page, each listed once, opened or removed
 * with a long press. collectScreen follows the more_collect click from a newly built home.
 * removeFirst long-presses the first row, confirms delete in the activity's popupWindow, and waits
 * until no rows are left. Each test registers a new user and sets it as UserUtil.currentUser
 * before posting, so the list holds only that user's item.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Collected rooms and bars from the more tab: listed, a bar opened, and removed with a long press. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	/**
	 * A class rule shared by both tests.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Counts app items only, and gives 0 while no adapter is set so a wait can begin before
	 * loading: 1 header, 1 item and 1 footer give 3 - 1 - 1 = 1.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** the more tab's 我的收藏 */
	private static MoreCollectActivity collectScreen() throws Exception {
		// A new HomeTabActivity is built on each call; fragment 3 is the more tab.
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(R.id.more_collect).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(MoreCollectActivity.class, intent).setup().get();
	}

	/** long press on the first row, then 删除 */
	private static void removeFirst(MoreCollectActivity collect, ListView list) throws Exception {
		// 第一行（多列列表把每项放在一行的布局里）
		((ViewGroup) list.getChildAt(list.getHeaderViewsCount())).getChildAt(0).performLongClick();
		// The long press must open the activity's popupWindow before its delete button can be
		// reached.
		assertTrue(collect.popupWindow.isShowing());
		collect.popupWindow.getContentView().findViewById(R.id.delete_btn).performClick();
		// Both tests start with one item, so zero rows means that item was removed.
		Until.holds(() -> rows(list) == 0);
	}

	@Test
	public void collectedRoomIsListedAndRemoved() throws Exception {
		UserUtil.currentUser = Servers.register("cid@example.org", "secret3", "Cid", "1");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("roomid", "101");
		// Collected on the server before the screen opens, so the first load already lists the
		// room.
		CommonUtil.postWithSign(Constant.addCollectUrl, params);

		MoreCollectActivity collect = collectScreen();
		ListView list = (ListView) collect.findViewById(R.id.moreList);
		Until.holds(() -> rows(list) == 1);
		removeFirst(collect, list);
		// After removal, the server's collection for the user no longer holds roomid 101.
		assertFalse(CommonUtil.postRequest(Constant.queryCollectUrl, "userid=" + UserUtil.currentUser.getUserId())
				.contains("\"roomid\":\"101\""));
	}

	@Test
	public void barCollectedOnItsPageOpensFromTheListAndIsRemoved() throws Exception {
		UserUtil.currentUser = Servers.register("dan@example.org", "secret3", "Dan", "1");
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		// The bar page is opened with id 1, the id the list is later expected to return.
		YanYiBaDian2Activity bar = Robolectric.buildActivity(YanYiBaDian2Activity.class, new Intent().putExtra("id", "1")).setup().get();
		bar.findViewById(R.id.mcmore_img).performClick();
		// The more button must reveal the collect option, reading 收藏, before it is clicked.
		Until.holds(() -> "收藏".equals(bar.collectText.getText().toString()));
		bar.collectText.performClick();
		Until.holds(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		MoreCollectActivity collect = collectScreen();
		ListView list = (ListView) collect.findViewById(R.id.moreList);
		Until.holds(() -> rows(list) == 1);
		// BarsTest.openFirst clicks the first row and returns the opened page's id, which must be
		// the collected bar's 1.
		assertEquals("1", BarsTest.openFirst(collect, list));
		removeFirst(collect, list);
	}
}
