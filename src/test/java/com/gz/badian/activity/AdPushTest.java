/*
 * Checks three ways into AdShowActivity. It first registers a user and posts a status through the
 * back end's URLs directly, so the shows list has a row and shows the ad at its head. Clicking the
 * ad must start AdShowActivity, which the test then builds by hand from that intent. Two more
 * pages are built from push-style intents whose custom_content JSON gives the title and the page
 * address: one on the app's web host and one on another site.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.common.Constant;
import com.gz.badian.util.AdJavaScriptInterface;
import com.gz.badian.util.CommonUtil;

import org.json.JSONObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The shows tab's ad opens its page, whose script enters a room; a push click opens a page, and back leads home. */
@RunWith(RobolectricTestRunner.class)
public class AdPushTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@Test
	public void adPageEntersItsRoomAndAPushClickOpensAPageThenHome() throws Exception {
		// 广告在动态列表的头上：列表要有动态才显示
		String bo = new JSONObject(CommonUtil.postRequest(Constant.registerUrl, "username=bo@example.org&password=secret1&name=Bo&sex=1"))
				.getJSONObject("info").getString("userid");
		CommonUtil.postRequest(Constant.sendDynUrl, "userid=" + bo + "&content=hi");
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		// The list sits inside the first fragment's dyn_bayou_pager view. The ad row exists only
		// once the list has loaded, hence the wait for ad_img.
		ListView dyns = (ListView) home.fragments.get(0).getView().findViewById(R.id.dyn_bayou_pager).findViewById(R.id.moreList);
		Until.holds(() -> dyns.findViewById(R.id.ad_img) != null);
		dyns.findViewById(R.id.ad_img).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(AdShowActivity.class.getName(), open.getComponent().getClassName());

		AdShowActivity page = Robolectric.buildActivity(AdShowActivity.class, open).setup().get();
		assertEquals("新店开业", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.ad_webview));
		assertEquals(Constant.webHost + "/files/seed-ad1.html", web.getLastLoadedUrl());
		// Robolectric's WebView does not really load pages, so onPageFinished is called by hand to
		// check that the progress view is then hidden.
		web.getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.ad_webview), web.getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.progress_all).getVisibility());
		// 页面脚本先查房间，房间存在就进入
		((AdJavaScriptInterface) web.getJavascriptInterface("show")).getRoomInfo("101");
		// The room lookup does not start the room activity at once, so the test peeks until a
		// started activity appears and then takes it.
		Until.holds(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent room = shadowOf(page).getNextStartedActivity();
		assertEquals(YanYiMcActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("101", room.getStringExtra("id"));

		// 点推送通知：推送内容给出标题和页面，返回时回到首页
		Intent push = new Intent(home, AdShowActivity.class).putExtra("custom_content",
				"{\"title\":\"周末活动\",\"showurl\":\"" + Constant.webHost + "/files/seed-ad1.html\",\"openid\":\"1\"}");
		AdShowActivity pushed = Robolectric.buildActivity(AdShowActivity.class, push).setup().get();
		assertEquals("周末活动", ((TextView) pushed.findViewById(R.id.title_text)).getText().toString());
		pushed.findViewById(R.id.return_last).performClick();
		// Back on a pushed page starts HomeTabActivity instead of only finishing the page.
		assertEquals(HomeTabActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());

		// 别的网站的页面照样打开，但拿不到应用的脚本接口
		Intent elsewhere = new Intent(home, AdShowActivity.class).putExtra("custom_content",
				"{\"title\":\"周末活动\",\"showurl\":\"https://example.org/event.html\",\"openid\":\"1\"}");
		ShadowWebView other = shadowOf((WebView) Robolectric.buildActivity(AdShowActivity.class, elsewhere).setup().get().findViewById(R.id.ad_webview));
		assertEquals("https://example.org/event.html", other.getLastLoadedUrl());
		assertNull(other.getJavascriptInterface("show"));
	}
}
