/*
 * Each test starts with no current user and a fresh HomeTabActivity whose fourth fragment's login
 * entry has just been clicked, so UserUtil.loginPopup is open. Forms in later popups are reached
 * through Robolectric's latest popup window. Every wait goes through Until so that the app's
 * network threads can answer. The tests check a client-side address check, a registration that
 * also logs in to chat, a taken address, a wrong password, a correct login and a confirmed logout
 * from settings.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.util.UserUtil;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in and log out from the more tab's login entry, against the back end and prosody. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The servers start once per class, so both tests share one back-end store. Each test
	 * therefore uses its own mail addresses.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	private HomeTabActivity home;

	@Before
	public void openLoginFromTheMoreTab() throws Exception {
		// Cleared for each test as well, because one test leaves a logged-in user behind and
		// Servers clears it only once per class.
		UserUtil.currentUser = null;
		home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		// tab_rb_c shows the fragment at index 3. Its view may not exist right after the click, so
		// the test waits before clicking the login entry inside it.
		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(R.id.more_myinfo).performClick();
	}

	private static View latestPopup() {
		return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static void loggedInToChatAs(String userId) throws Exception {
		// The connection's user is a full address of the form id@server/resource. Matching the
		// prefix id + "@" pins the account without depending on the server name or the resource,
		// and an id of 1 does not match a user whose id is 12.
		Until.holds(() -> XmppConnection.connection != null && XmppConnection.connection.isAuthenticated()
				&& XmppConnection.connection.getUser().startsWith(userId + "@"));
	}

	@Test
	public void registerRefusesABadAddressThenMakesTheAccountAndLogsInToChat() throws Exception {
		UserUtil.loginPopup.getContentView().findViewById(R.id.reg_btn).performClick();
		View form = latestPopup();
		type(form, R.id.regMail, "ann.example.org");
		type(form, R.id.regName, "Ann");
		type(form, R.id.regPassword, "secret1");
		form.findViewById(R.id.sex_female_btn).performClick();
		form.findViewById(R.id.submit_btn).performClick();
		// The address without an @ is refused before any request is made, so the toast is already
		// there and no wait is needed.
		assertEquals("请输入正确格式的邮箱哦~", ShadowToast.getTextOfLatestToast());

		type(form, R.id.regMail, "ann@example.org");
		form.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		User ann = UserUtil.currentUser;
		assertEquals("Ann", ann.getNickname());
		loggedInToChatAs(ann.getUserId());
		assertEquals("ann@example.org", home.getSharedPreferences("user", Context.MODE_PRIVATE).getString("email", ""));
	}

	@Test
	public void takenAddressAndWrongPasswordAreRefusedTheRightOneLogsInThenLogout() throws Exception {
		String bobId = Servers.register("bob@example.org", "secret2", "Bob", "1").getUserId();

		View login = UserUtil.loginPopup.getContentView();
		login.findViewById(R.id.reg_btn).performClick();
		View form = latestPopup();
		type(form, R.id.regMail, "bob@example.org");
		type(form, R.id.regName, "Bob2");
		type(form, R.id.regPassword, "secret9");
		form.findViewById(R.id.sex_male_btn).performClick();
		form.findViewById(R.id.submit_btn).performClick();
		// Registering a taken address opens a popup whose loginno_text shows the address that was
		// refused.
		Until.holds(() -> latestPopup().findViewById(R.id.loginno_text) != null);
		assertEquals("bob@example.org", ((TextView) latestPopup().findViewById(R.id.loginno_text)).getText().toString());

		type(login, R.id.loginMail, "bob@example.org");
		type(login, R.id.loginPassword, "wrong-pw");
		login.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> latestPopup().findViewById(R.id.inreg_btn) != null);
		assertNull(UserUtil.currentUser);

		type(login, R.id.loginPassword, "secret2");
		login.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(bobId, UserUtil.currentUser.getUserId());
		loggedInToChatAs(bobId);

		MoreSetActivity settings = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
		settings.findViewById(R.id.loginout_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
		assertNull(UserUtil.currentUser);
		assertNull(XmppConnection.connection);
		assertTrue(settings.isFinishing());
		// The default "x" shows that the saved password was overwritten with an empty string
		// rather than removed.
		assertEquals("", home.getSharedPreferences("user", Context.MODE_PRIVATE).getString("password", "x"));
	}
}
