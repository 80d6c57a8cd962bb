/*
 * Checks what a fresh start does with the shared servers from the class rule. As a guest,
 * MainActivity forwards to HomeTabActivity, which loads its server-side settings, logs the guest
 * into chat and fills the bars tab. With saved credentials, the start signs the account in, and a
 * password that no longer matches leaves no user signed in. Each check waits for MainActivity to
 * start its next activity, which marks the end of its start-up work.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gz.badian.MainActivity;
import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.chat.XmppConnection;

import com.gz.badian.chat.XmppService;
import com.gz.badian.util.UserUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@Test
	public void guestReachesTheHomeScreenWithItsTabsFilledAndChat() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Until.holds(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());

		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, next).setup().get();
		// Four tab fragments, indexed 0 to 3; the bars tab checked below is index 1.
		assertEquals(4, home.fragments.size());
		// 域名配置取自服务器
		Until.holds(() -> "localhost".equals(home.preferences.getString("domain_openfire", "")));
		// 游客账号登录聊天服务器
		Until.holds(() -> XmppConnection.connection != null && XmppConnection.connection.isAuthenticated());
		// The chat login must use the guest id the service holds; the JID's local part before @ is
		// compared.
		assertEquals(XmppService.userId, XmppConnection.connection.getUser().split("@")[0]);

		// 酒吧页：城市的酒吧来自服务器
		home.findViewById(R.id.tab_rb_d).performClick();
		Until.holds(() -> {
			View tab = home.fragments.get(1).getView();
			ListView bars = tab == null ? null : (ListView) tab.findViewById(R.id.moreList);
			// Only rows beyond the headers and footers count, so at least one bar from the server
			// must be listed.
			return bars != null && bars.getAdapter() != null
					&& bars.getAdapter().getCount() > bars.getHeaderViewsCount() + bars.getFooterViewsCount();
		});
	}

	@Test
	public void savedEmailLoginIsUsedAtTheNextStartAndAStalePasswordStartsAsGuest() throws Exception {
		String eveId = Servers.register("eve@example.org", "secret5", "Eve", "0").getUserId();

		UserUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), "eve@example.org", "secret5", "1");
		UserUtil.currentUser = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Until.holds(() -> shadowOf(main).peekNextStartedActivity() != null);
		shadowOf(main).getNextStartedActivity();
		assertEquals(eveId, UserUtil.currentUser.getUserId());

		UserUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), "eve@example.org", "changed", "1");
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Until.holds(() -> shadowOf(again).peekNextStartedActivity() != null);
		// currentUser still held the saved account from the first start, so null here shows the
		// failed login cleared it rather than keeping it.
		assertNull(UserUtil.currentUser);
	}
}
