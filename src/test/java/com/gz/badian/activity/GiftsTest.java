/*
 * Registers two users, has one send a gift to the other through the server, then opens the gift
 * screen from the more tab of HomeTabActivity as the receiver. It checks the summary line, the
 * one-cell gift grid and the gift log, whose row opens the sender's profile. UserUtil.currentUser
 * is switched from sender to receiver between the two steps and cleared after the test by leave.
 * register builds the User by hand and signs it up through UserUtil.register; texts flattens a
 * view tree into one string for searching.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** Gifts received from the more tab: the sums and the gift log with the sender. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

	/**
	 * A class rule, so one Servers instance wraps the test class.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Runs after each test so no test starts with a user left logged in here.
	 */
	@After
	public void leave() {
		UserUtil.currentUser = null;
	}

	/**
	 * Every user gets the same password and sex "1"; only the mail and nickname differ.
	 */
	private static User register(String mail, String name) throws Exception {
		User u = new User();
		u.setLoginName(mail);
		u.setPassword("secret5");
		u.setNickname(name);
		u.setSex("1");
		return UserUtil.register(u, RuntimeEnvironment.getApplication());
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		// The instanceof check sits in the loop condition, so a plain View ends the loop before
		// any cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	public void receivedGiftIsSummedAndLogged() throws Exception {
		User eve = register("eve@example.org", "Eve");
		User fay = register("fay@example.org", "Fay");
		// The sender is the current user while the gift is posted.
		UserUtil.currentUser = fay;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fromuserid", UserUtil.currentUser.getUserId());
		params.put("touserid", eve.getUserId());
		params.put("giftid", "2");
		params.put("count", "3");
		// The reply must contain the quoted string "1000", or the screens below would have no gift
		// to show.
		assertTrue(CommonUtil.postWithSign(Constant.sendGiftUrl, params).contains("\"1000\""));
		// The receiver is made current before HomeTabActivity is built, so the screens show the
		// receiver's gifts.
		UserUtil.currentUser = eve;

		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(R.id.more_gift).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		MoreGiftActivity gifts = Robolectric.buildActivity(MoreGiftActivity.class, intent).setup().get();
		TextView sum = (TextView) gifts.findViewById(R.id.gift_text);
		// Three of gift 2 worth 15 coins means 5 coins each.
		Until.holds(() -> "共3个礼物，价值15金币".equals(sum.getText().toString()));
		GridView grid = (GridView) gifts.findViewById(R.id.gift_list);
		// The grid holds one cell for the single gift id sent, and must be visible.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.getVisibility());

		gifts.findViewById(R.id.giftlog_btn).performClick();
		intent = shadowOf(gifts).getNextStartedActivity();
		MoreGiftLogActivity log = Robolectric.buildActivity(MoreGiftLogActivity.class, intent).setup().get();
		ListView list = (ListView) log.findViewById(R.id.moreList);
		// More children than headers and footers means a log row is laid out.
		Until.holds(() -> list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		String shown = texts(list);
		// The row must show the sender's nickname and the line 赠送3瓶啤酒.
		assertTrue(shown, shown.contains("Fay") && shown.contains("赠送3瓶啤酒"));
		// 点一行（多列列表把每项放在一行的布局里）：送礼的人的主页
		((ViewGroup) list.getChildAt(list.getHeaderViewsCount())).getChildAt(0).performClick();
		// The profile may start later, so peek waits without consuming it and the next call takes
		// it.
		Until.holds(() -> shadowOf(log).peekNextStartedActivity() != null);
		intent = shadowOf(log).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
		// The profile opens for the sender, whose id is the queryid extra.
		assertEquals(fay.getUserId(), intent.getStringExtra("queryid"));
	}
}
