/*
 * Fills room 101 with twenty posts by Bo, then checks the shows tab, fragment 0 of
 * HomeTabActivity. The list shows an ad header row and then the posts, newest first. A pull brings
 * a fresh post to the top, and a load-more click pages in the oldest post. A post's address opens
 * its room page, and the guest tab lists Bo and opens his profile. post registers Bo on first use
 * and keeps his id in bo; row and items skip the list's header and footer views.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import me.maxwin.view.XListView;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shows tab: posts with the ad banner, pull to refresh, load more, a post's room, the performers. */
@RunWith(RobolectricTestRunner.class)
public class ShowsTabTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Bo's user id, set by the first post call and reused so he is registered only once per class.
	 */
	private static String bo;

	/** Bo, another user, posts from room 101 */
	private static void post(String content) throws Exception {
		if (bo == null) {
			// Uses the plain postRequest with a form-encoded string rather than the signed map
			// call.
			bo = new JSONObject(CommonUtil.postRequest(Constant.registerUrl, "username=bo@example.org&password=secret1&name=Bo&sex=1"))
					.getJSONObject("info").getString("userid");
		}
		// The content is appended as is, so callers pass simple text such as p1 or fresh.
		CommonUtil.postRequest(Constant.sendDynUrl, "userid=" + bo + "&roomid=101&address=room101&content=" + content);
	}

	/** 列表里的项（不含列表头和脚） */
	private static int items(XListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(XListView list, int item) {
		// Adds the header count to turn an item index into an adapter position, and returns the
		// row's first child, which holds the item's views.
		ViewGroup line = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount() + item, null, list);
		return line.getChildAt(0);
	}

	/**
	 * A down, a move of dy pixels and an up at the same x, 50 ms apart, make the header of an
	 * XListView pull; RoomPagesTest uses it too.
	 */
	static void pull(View list, int dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}

	@Test
	public void postsWithAdsRefreshLoadMoreOpenARoomAndPerformers() throws Exception {
		for (int i = 1; i <= 20; i++) post("p" + i);
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		View tab = home.fragments.get(0).getView();
		XListView dyns = (XListView) tab.findViewById(R.id.dyn_bayou_pager).findViewById(R.id.moreList);
		// 1 行广告头 + 20 条动态
		Until.holds(() -> items(dyns) == 21);
		// Item 0 is the ad row, so item 1 is the newest post, p20.
		assertEquals("p20", ((TextView) row(dyns, 1).findViewById(R.id.content_text)).getText().toString());
		ViewPager ads = (ViewPager) row(dyns, 0).findViewById(R.id.ad_pager);
		Until.holds(() -> ads.getAdapter().getCount() == 1);

		// 下拉刷新：新动态在最前
		post("fresh");
		pull(dyns, 400);
		TextView hint = (TextView) dyns.findViewById(R.id.xlistview_header_hint_textview);
		// The hint going back to normal marks the refresh as done.
		Until.holds(() -> hint.getText().toString().equals(home.getString(R.string.xlistview_header_hint_normal)));
		assertEquals("fresh", ((TextView) row(dyns, 1).findViewById(R.id.content_text)).getText().toString());
		// 加载更多：第二页
		dyns.getAdapter().getView(dyns.getAdapter().getCount() - 1, null, dyns).performClick();
		Until.holds(() -> items(dyns) == 22);
		assertEquals("p1", ((TextView) row(dyns, 21).findViewById(R.id.content_text)).getText().toString());

		// 动态的地点打开它的房间
		row(dyns, 1).findViewById(R.id.address_text).performClick();
		Intent room = shadowOf(home).getNextStartedActivity();
		assertEquals(YanYiBaDian2Activity.class.getName(), room.getComponent().getClassName());
		assertEquals("101", room.getStringExtra("id"));

		// 吧友：Bo 在列表里，点开是他的主页
		tab.findViewById(R.id.tab_bar_guest).performClick();
		XListView guests = (XListView) tab.findViewById(R.id.guestList);
		// Bo is the only user registered in this test class, so the guest list holds one item.
		Until.holds(() -> items(guests) == 1);
		View guest = row(guests, 0);
		assertEquals("Bo", ((TextView) guest.findViewById(R.id.name_text)).getText().toString());
		guest.performClick();
		Intent user = shadowOf(home).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
		// The profile is opened with Bo's id as queryid.
		assertEquals(bo, user.getStringExtra("queryid"));
	}
}
