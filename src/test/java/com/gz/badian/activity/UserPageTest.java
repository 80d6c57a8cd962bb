/*
 * Drives another user's profile page end to end. The back end is seeded through signed requests,
 * then the profile activity, the posts list, a single post, the applause list and the user popup
 * are each built from intents the page starts. Two accounts are made with ProfileTest.signUp: the
 * second acts on the first one's page, and currentUser is switched back to the first account
 * before its received applause is read. ProfileTest's signOut is reused after each test.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.uitl.pop.UserInfoPopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J14: another user's page: info, photos, posts; add friend, message, report; applause received; the user popup. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Pairs the arguments as key, value, key, value: post(url, "userid", "5") sends {userid=5}; an
	 * odd count throws on kv[i + 1].
	 */
	static String post(String url, Object... kv) {
		Map<String, Object> p = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
		return CommonUtil.postWithSign(url, p);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@After
	public void signOut() {
		new ProfileTest().signOut();
	}

	@Test
	public void showsTheUserAddsHimAsFriendOpensChatAndHisPosts() throws Exception {
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		String bea = ProfileTest.signUp("Bea");
		User beaUser = UserUtil.currentUser;
		// Seeds a mood line, a photo and one post for the first account so each part of the page
		// has data to show.
		post(Constant.updateUserUrl, "userid", bea, "sign", "hi all", "birthday", "1995-01-02");
		post(Constant.loadUserImgUrl, "userid", bea, "img_url", Constant.appHost + "/files/seed-b.png", "width", "64", "height", "64");
		post(Constant.sendDynUrl, "userid", bea, "content", "tonight", "state", "3");
		String al = ProfileTest.signUp("Al");

		UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent().putExtra("queryid", bea)).setup().get();
		Until.holds(() -> "Bea".equals(text(page, R.id.name_text1))
				&& "tonight".equals(page.contentText.getText().toString()) && page.addFriendBtn.getVisibility() == View.VISIBLE);
		assertEquals("hi all", text(page, R.id.xinqing_text1));
		// The seeded photo hides the no-photo text.
		assertEquals(View.GONE, page.findViewById(R.id.noimg_text).getVisibility());

		page.addFriendBtn.performClick();
		Until.holds(() -> "好友申请发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// One pending friend request now counts for the first account.
		assertEquals("1", new JSONObject(post(Constant.activeCountUrl, "userid", bea)).getString("info"));

		page.findViewById(R.id.simichat_btn).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(MsgMoreActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(bea, chat.getStringExtra("fromid"));

		page.findViewById(R.id.moredyn_text).performClick();
		UserInfoDynActivity posts = Robolectric.buildActivity(UserInfoDynActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// Exactly the one seeded post.
		Until.holds(() -> posts.adapter.getCount() == 1);

		page.findViewById(R.id.dyn_layout).performClick();
		DynMsgActivity onePost = Robolectric.buildActivity(DynMsgActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		onePost.findViewById(R.id.more_img).performClick();
		// The report entry sits in the popup that more_img opens, found as the application's
		// latest popup window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_alert_text).performClick();
		Until.holds(() -> "已举报，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));

		// Bea sees Al's applause on her post
		String did = page.dyn.getId();
		post(Constant.zanUrl, "userid", al, "did", did, "type", "0");
		// UserInfoZanActivity is started with no extras; currentUser is set back to the first
		// account so the list is the applause that account received.
		UserUtil.currentUser = beaUser;
		UserInfoZanActivity zans = Robolectric.buildActivity(UserInfoZanActivity.class).setup().get();
		Until.holds(() -> zans.adapter.getCount() == 1);
		View row = zans.adapter.getView(0, null, zans.listView);
		assertEquals("Al", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
	
		// Bea accepts; Al's popup (as a room shows it) now offers the friend chat
		post(Constant.accFriendUrl, "requserid", al, "accuserid", bea, "type", "0");
		// The last two flags are passed as true and false, as a chat room shows the popup; once
		// the request is accepted, the popup must hide add-friend and offer the friend chat.
		PopupWindow pop = new UserInfoPopup(zans).showUserPopup((TextView) page.findViewById(R.id.bottom_text), al, "Al", true, false);
		Until.holds(() -> "Al".equals(((TextView) pop.getContentView().findViewById(R.id.name_text)).getText().toString())
				&& pop.getContentView().findViewById(R.id.addfirend_btn).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.friendchat_btn).getVisibility());
	}
}
