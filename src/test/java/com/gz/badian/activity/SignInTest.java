/*
 * Signs in through each third-party button on the more tab, against the servers started by the
 * class rule, with system properties supplying the identity each provider hands back. signInWith
 * drives the popup and, for WeChat, replays the answer intent into WXEntryActivity. signedInToChat
 * then waits for the success toast and for a chat connection authenticated as that same user id
 * with a chat listener registered. nextStart launches MainActivity again to see which account a
 * cold start restores. System properties are JVM-wide, so forget clears every key the tests set
 * after each test.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gz.badian.MainActivity;
import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.util.UserUtil;
import com.gz.badian.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in through QQ, Weibo and WeChat (the SDK stand-ins hand over the identities set here) from the more tab. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Kept across calls within one test so later sign-ins reuse the same tab screen; JUnit builds
	 * a new instance per test, so each test starts with null.
	 */
	private HomeTabActivity home;

	@After
	public void forget() {
		for (String k : new String[] { "badian.qq.openid", "badian.qq.token", "badian.weibo.uid", "badian.weibo.token", "badian.wx.code" }) {
			System.clearProperty(k);
		}
	}

	/** Opens the login popup from the more tab, taps the button and returns the account the back end connected. */
	private String signInWith(int button) throws Exception {
		// Both resets matter: a null user makes the more-tab entry open the login popup and lets
		// signedInToChat read the newly signed-in user, and clearing toasts stops an earlier
		// sign-in's success toast from satisfying the wait.
		UserUtil.currentUser = null;
		ShadowToast.reset();
		if (home == null) {
			home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
			home.findViewById(R.id.tab_rb_c).performClick();
			// Fragment 3 is the more tab; its view exists only once the tab click has been
			// handled.
			Until.holds(() -> home.fragments.get(3).getView() != null);
		}
		home.fragments.get(3).getView().findViewById(R.id.more_myinfo).performClick();
		UserUtil.loginPopup.getContentView().findViewById(button).performClick();
		if (button == R.id.submit_weixin_btn) {
			// WeChat answers by opening the app's WXEntryActivity
			Intent answer = shadowOf(home).getNextStartedActivity();
			Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		}
		return signedInToChat();
	}

	/** Waits for the sign-in to end in chat (logged in, messages listened to) and returns the account. */
	private static String signedInToChat() throws Exception {
		Until.holds(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		String id = UserUtil.currentUser.getUserId();
		// Checking the JID prefix with the trailing @ keeps id 7 from matching user 70, and a
		// non-empty listener list shows incoming messages are now handled.
		Until.holds(() -> XmppConnection.connection != null && XmppConnection.connection.isAuthenticated()
				&& XmppConnection.connection.getUser().startsWith(id + "@")
				&& !XmppConnection.connection.getChatManager().getChatListeners().isEmpty());
		return id;
	}

	@Test
	public void eachIdentitySignsInToItsOwnAccountAndTheSameOneComesBackToIt() throws Exception {
		System.setProperty("badian.qq.openid", "QQ-OPENID-1");
		System.setProperty("badian.qq.token", "qq-token");
		String qq = signInWith(R.id.submit_qq_btn);
		// the second tap uses the kept openid without asking QQ
		System.clearProperty("badian.qq.openid");
		assertEquals(qq, signInWith(R.id.submit_qq_btn));

		System.setProperty("badian.weibo.uid", "5001");
		System.setProperty("badian.weibo.token", "wb-token");
		String weibo = signInWith(R.id.submit_sina_btn);
		assertNotEquals(qq, weibo);

		System.setProperty("badian.wx.code", "code-of-ann");
		String weixin = signInWith(R.id.submit_weixin_btn);
		assertNotEquals(qq, weixin);
		assertNotEquals(weibo, weixin);
		// A second WeChat sign-in with the same code must land on the account the first one
		// created.
		assertEquals(weixin, signInWith(R.id.submit_weixin_btn));
	}

	@Test
	public void weiboAndWeChatSignInsAreUsedAtTheNextStart() throws Exception {
		System.setProperty("badian.weibo.uid", "5002");
		System.setProperty("badian.weibo.token", "wb-token");
		assertEquals(signInWith(R.id.submit_sina_btn), nextStart());
		System.setProperty("badian.wx.code", "code-of-bob");
		assertEquals(signInWith(R.id.submit_weixin_btn), nextStart());
	}

	/** Starts the app again a little later (two seconds) and returns the account it signed in with. */
	private static String nextStart() throws Exception {
		Thread.sleep(2000);
		UserUtil.currentUser = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Until.holds(() -> shadowOf(main).peekNextStartedActivity() != null);
		shadowOf(main).getNextStartedActivity();
		// A start that restores nobody leaves currentUser null, returned as guest so assertEquals
		// fails with a readable value instead of throwing.
		return UserUtil.currentUser == null ? "guest" : UserUtil.currentUser.getUserId();
	}

	@Test
	public void aSignInTheBackEndRefusesSaysSoAndTheButtonWorksAgain() throws Exception {
		System.setProperty("badian.qq.openid", "QQ-OPENID-2");
		// The empty QQ token is what makes the back end refuse this sign-in.
		System.setProperty("badian.qq.token", "");
		home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		UserUtil.currentUser = null;
		home.fragments.get(3).getView().findViewById(R.id.more_myinfo).performClick();
		android.view.View qq = UserUtil.loginPopup.getContentView().findViewById(R.id.submit_qq_btn);
		qq.performClick();
		Until.holds(() -> "吧妹也不知道怎么了呢！调戏程序猿哥哥去！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(UserUtil.currentUser);
		// No alert dialog means the refusal is reported only through the toast.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		System.setProperty("badian.qq.token", "qq-token");
		// Clicking the same view again, without reopening the popup, shows the button was
		// re-enabled after the refusal.
		qq.performClick();
		signedInToChat();
	}
}
