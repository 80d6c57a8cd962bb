/*
 * Drives two flows against the back end that Servers runs for the class. In room 101, a fan buys
 * and spends applause, sends flowers, runs short of coins and collects the room. On bar 1's page,
 * a second user collects the bar and shares it to WeChat. Each flow builds HomeTabActivity first,
 * then the room activity from an Intent with the id extra. It clicks views and checks both the
 * screen and what info reads back from the server. leave runs after each test and resets the
 * static user and the XMPP connection, so one login does not carry into the next test.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;

import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** In a room (no MC on, so gifts and applause go to the bar): buy applause and applaud, send flowers, coins short, collect; a bar's page: collect, share. */
@RunWith(RobolectricTestRunner.class)
public class RoomActionsTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Runs after every test so the static current user and the shared XMPP connection from one
	 * test do not leak into the next.
	 */
	@After
	public void leave() {
		UserUtil.currentUser = null;
		XmppConnection.closeConnection();
	}

	/** What the back end now holds: the "info" of a query. */
	static JSONObject info(String url, String key, String value) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put(key, value);
		try {
			// Posts one signed parameter and unwraps twice: the reply is parsed as JSON, its info
			// field is a string holding more JSON, and that inner object is returned. A
			// JSONException is rethrown as an AssertionError so the test fails outright.
			return new JSONObject(new JSONObject(CommonUtil.postWithSign(url, p)).getString("info"));
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
	}

	private static View giftPopup(String price) throws Exception {
		// Waits until the popup's total-price label reads exactly the given text, then looks the
		// popup up again so the caller gets the one showing that price.
		Until.holds(() -> ((TextView) popup().findViewById(R.id.liwu_allprice_text)).getText().toString().equals(price));
		return popup();
	}

	private static View popup() {
		// Reads the application's most recently shown PopupWindow, so it refers to whichever popup
		// the last click opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void logIn(String mail) throws Exception {
		// Registers a fresh account with sex "1" and makes it the current user; each test passes
		// its own mail.
		UserUtil.currentUser = Servers.register(mail, "secret1", "Fan", "1");
	}

	@Test
	public void buysApplauseApplaudsSendsFlowersIsShortOfCoinsAndCollects() throws Exception {
		logIn("fan@example.org");
		String me = UserUtil.currentUser.getUserId();
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		YanYiMcActivity room = Robolectric.buildActivity(YanYiMcActivity.class, new Intent().putExtra("id", "101")).setup().get();
		// Starting from zero applause is what makes the next applause click open the purchase
		// popup instead of applauding.
		Until.holds(() -> "101".equals(room.targetMcId) && "0".equals(room.zanCount));

		room.findViewById(R.id.sendzan_btn).performClick(); // 没有掌声：购买掌声
		View buy = giftPopup("价格 : 1金");
		assertEquals("购买掌声", ((TextView) buy.findViewById(R.id.gifttype_text)).getText().toString());
		buy.findViewById(R.id.sendGift_btn).performClick();
		// Buying one applause at 1 coin raises zanCount from 0 to 1; the next click spends it back
		// to 0, and the room's getapplause on the server becomes 1.
		Until.holds(() -> "1".equals(room.zanCount));
		room.findViewById(R.id.sendzan_btn).performClick();
		Until.holds(() -> "0".equals(room.zanCount));
		assertEquals("1", info(Constant.queryRoomUrl, "roomid", "101").getString("getapplause"));

		room.findViewById(R.id.sendhua_btn).performClick();
		View flowers = giftPopup("价格 : 1金");
		flowers.findViewById(R.id.sendGift_btn).performClick();
		// A new user starts with 100 coins, as ShareTest reads; 1 coin for the applause and 1 for
		// a flower leave 100 - 1 - 1 = 98, polled from expandUrl's goldcoin.
		Until.holds(() -> "98".equals(info(Constant.expandUrl, "userid", me).optString("goldcoin")));
		assertEquals("1", info(Constant.queryRoomUrl, "roomid", "101").getString("gethua"));

		room.findViewById(R.id.sendhua_btn).performClick();
		View many = giftPopup("价格 : 1金");
		// Clicking the quantity field opens a dialog; entering 500 and confirming makes the total
		// read 500 coins, which a user holding 98 cannot pay, so sending brings the
		// not-enough-coins toast.
		many.findViewById(R.id.liwu_num_edit).performClick();
		android.app.AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) count.findViewById(R.id.liwu_num_edit)).setText("500");
		count.findViewById(R.id.yes_btn).performClick();
		giftPopup("价格 : 500金").findViewById(R.id.sendGift_btn).performClick();
		Until.holds(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
		// The add-coin button in that same popup must lead to MoreCoinPriceActivity.
		many.findViewById(R.id.addcoin_btn).performClick();
		assertEquals(MoreCoinPriceActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

		// The more menu is opened twice: before collecting its label reads 收藏, and after the
		// success toast, reopening it must show 已收藏.
		room.findViewById(R.id.mcmore_img).performClick();
		Until.holds(() -> "收藏".equals(room.collectText.getText().toString()));
		room.collectText.performClick();
		Until.holds(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		room.findViewById(R.id.mcmore_img).performClick();
		Until.holds(() -> "已收藏".equals(room.collectText.getText().toString()));
	}

	@Test
	public void barPageCollectsAndSharesToWeChat() throws Exception {
		logIn("pal@example.org");
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		YanYiBaDian2Activity bar = Robolectric.buildActivity(YanYiBaDian2Activity.class, new Intent().putExtra("id", "1")).setup().get();
		bar.findViewById(R.id.mcmore_img).performClick();
		Until.holds(() -> "收藏".equals(bar.collectText.getText().toString()));
		bar.collectText.performClick();
		Until.holds(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		bar.findViewById(R.id.mcmore_img).performClick();
		Until.holds(() -> "已收藏".equals(bar.collectText.getText().toString()));

		// After collecting, the share entry in the same popup opens a dialog; the WeChat request
		// captured in WXAPIFactory.lastReq must point at the share page for roomid 1 and type 1.
		popup().findViewById(R.id.more_share_text).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_weixin_btn).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("dyn!share.htm?roomid=1&type=1"));
	}
}
