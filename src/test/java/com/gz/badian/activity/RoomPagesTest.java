/*
 * Seeds bar 1 with posts from two new users of opposite sex, then opens the bar's page with no
 * user logged in. It checks the page's photo counter, users, latest post, single track and name,
 * and that a track which fails to load hides the spinner. It also checks the more-posts and
 * more-users pages the bar starts, the sex filter on users, and a refresh that fails once the
 * server stops. leave clears the user and the XMPP connection after the test.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;

import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bar's page (opened with the bar's id, as the bars tab does): photos, music, its latest post and users; more posts; its users filtered by sex. */
@RunWith(RobolectricTestRunner.class)
public class RoomPagesTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@After
	public void leave() {
		UserUtil.currentUser = null;
		XmppConnection.closeConnection();
	}

	private static void postsAtTheBar(String mail, String name, String sex, String text) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		// Registers the poster and posts the text to room 1 through the signed endpoint with state
		// 0; the two calls give the two users and two posts the page is later expected to show.
		p.put("userid", Servers.register(mail, "secret1", name, sex).getUserId());
		p.put("content", text);
		p.put("state", "0");
		p.put("roomid", "1");
		CommonUtil.postWithSign(Constant.sendDynUrl, p);
	}

	private static int rows(ListView list) {
		// Counts data rows only, by taking the header and footer views off the adapter's total.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void barPageShowsPhotosMusicPostAndUsersThenMorePostsAndFilteredUsers() throws Exception {
		postsAtTheBar("he@example.org", "He", "1", "今晚人很多");
		postsAtTheBar("she@example.org", "She", "0", "音乐不错");
		// The page is opened with no current user.
		UserUtil.currentUser = null;
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		YanYiBaDian2Activity bar = Robolectric.buildActivity(YanYiBaDian2Activity.class, new Intent().putExtra("id", "1")).setup().get();
		// 1/3 is the first of three photos; contentText shows 音乐不错 because She posted last, so
		// hers is the latest post.
		Until.holds(() -> "1/3".equals(bar.imageCountText.getText().toString()) && bar.userGrid.getCount() == 2
				&& "音乐不错".equals(bar.contentText.getText().toString()) && bar.audioUrls.size() == 1);
		assertEquals("夜色酒吧", bar.barNameText.getText().toString());
		// 曲目放不了（Robolectric 下 setDataSource 抛异常）：加载圈不一直转
		Until.holds(() -> bar.mediaPlayer != null);
		assertEquals(View.GONE, bar.progressBar.getVisibility());

		bar.findViewById(R.id.moredyn_text).performClick();
		// RoomDynActivity is built from the very intent the bar started, so the bar's extras reach
		// it as sent.
		RoomDynActivity dyns = Robolectric.buildActivity(RoomDynActivity.class, shadowOf(bar).getNextStartedActivity()).setup().get();
		Until.holds(() -> dyns.adapter.getCount() == 2);

		bar.findViewById(R.id.moreuser_text).performClick();
		RoomUserActivity users = Robolectric.buildActivity(RoomUserActivity.class, shadowOf(bar).getNextStartedActivity()).setup().get();
		ListView list = (ListView) users.findViewById(R.id.guestList);
		Until.holds(() -> rows(list) == 2);
		users.findViewById(R.id.sex_sel_img).performClick();
		// Picking man_text leaves only He, who registered with sex "1", so one row remains.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.man_text).performClick();
		Until.holds(() -> rows(list) == 1);
		assertEquals("He", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.name_text)).getText().toString());

		// 网络断了：下拉刷新失败，加载圈停下
		servers.server().stop();
		// The loading hint must show at once after the 400-pixel pull, and return to normal only
		// once the failure has shown the no-result view.
		ShowsTabTest.pull(list, 400);
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
		assertEquals(users.getString(R.string.xlistview_header_hint_loading), hint.getText().toString());
		Until.holds(() -> users.findViewById(R.id.noresult_text).getVisibility() == View.VISIBLE);
		assertEquals(users.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
	}
}
