/*
 * Starts the app as a guest, with coordinates given as system properties, and waits for
 * HomeTabActivity to store the city the back end resolved into the user preferences. It then asks
 * the back end, with a signed request under the guest id, for the address it saved. After each
 * test, the properties, the cached last location, the chat connection and the guest id are reset,
 * so later tests start without a location or a logged-in guest.
 */
package com.gz.badian.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gz.badian.MainActivity;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stand-in location reaches the back end under the guest's id and is turned into a city. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@After
	public void noLocation() {
		System.clearProperty("badian.latitude");
		System.clearProperty("badian.longitude");
		CommonUtil.lastLocation = null;
		XmppConnection.closeConnection();
		XmppService.userId = "";
	}

	@Test
	public void guestsLocationIsUploadedAndItsCityStored() throws Exception {
		System.setProperty("badian.latitude", "22.54");
		System.setProperty("badian.longitude", "114.06");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Until.holds(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, next).setup().get();

		SharedPreferences prefs = home.getSharedPreferences("user", Context.MODE_PRIVATE);
		// cityname is the only value waited on; cityid and longitude are checked once it is there.
		Until.holds(() -> "深圳".equals(prefs.getString("cityname", "")));
		assertEquals("2", prefs.getString("cityid", ""));
		assertEquals("114.06", prefs.getString("longitude", ""));

		// 服务器按游客存下的位置给出附近城市
		Map<String, Object> params = new HashMap<String, Object>();
		// XmppService.userId still holds the guest id the app used at start.
		params.put("userid", XmppService.userId);
		JSONObject info = new JSONObject(CommonUtil.postWithSign(Constant.dynAddressUrl, params)).getJSONObject("info");
		assertEquals("深圳", info.getString("address"));
	}
}
