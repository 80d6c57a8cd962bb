/*
 * Registers a user, opens RoomDynActivity for room 101 and shares it through the share sheet,
 * checking what each SDK captured and the coin balance. In the QQ and WeChat test, the balance
 * read from MoreCoinPriceActivity goes from 100 to only 105 although two shares succeed. The Weibo
 * test sets a uid and token as system properties and confirms the preview dialog. It then checks
 * the posted status and a server balance of 105, and clears the properties in finally so later
 * tests never see them.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;

import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;
import com.gz.badian.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shares a room's page to QQ, WeChat and Weibo (SDK stand-ins) and gets the back end's share reward. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@ClassRule
	public static final Servers servers = new Servers();

	private static String coins() throws Exception {
		// Builds a new MoreCoinPriceActivity on each call so the balance is loaded again, and
		// waits until the label ends with 金币, meaning the value has arrived.
		TextView coin = Robolectric.buildActivity(MoreCoinPriceActivity.class).setup().get().findViewById(R.id.usercoin_text);
		Until.holds(() -> coin.getText().toString().endsWith("金币"));
		return coin.getText().toString();
	}

	private static AlertDialog shareSheet(RoomDynActivity room) {
		// Resetting toasts first makes each success wait match only a toast raised by this share.
		ShadowToast.reset();
		room.findViewById(R.id.share_img).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aRoomSharedToQqAndWeixinEarnsTheReward() throws Exception {
		UserUtil.currentUser = Servers.register("ann@example.org", "secret1", "Ann", "2");
		assertEquals("100金币", coins());
		RoomDynActivity room = Robolectric.buildActivity(RoomDynActivity.class, new Intent().putExtra("queryid", "101")).setup().get();

		shareSheet(room).findViewById(R.id.share_qq_btn).performClick();
		Until.holds(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Tencent.lastShare.getString("targetUrl").endsWith("?roomid=101"));

		shareSheet(room).findViewById(R.id.share_friend_btn).performClick();
		// The WeChat result comes back through WXEntryActivity, built from the intent the room
		// started; the success toast is awaited only after that.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(room).getNextStartedActivity()).setup();
		Until.holds(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		// The friend button must share to the timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
		assertTrue(sent.message.mediaObject.webpageUrl.endsWith("?roomid=101"));
		// 分享奖励每天一次
		assertEquals("105金币", coins());
	}

	@Test
	public void aRoomSharedToWeiboFromItsPreviewSaysSoAndEarnsTheReward() throws Exception {
		UserUtil.currentUser = Servers.register("bea@example.org", "secret1", "Bea", "2");
		RoomDynActivity room = Robolectric.buildActivity(RoomDynActivity.class, new Intent().putExtra("queryid", "101")).setup().get();
		System.setProperty("badian.weibo.uid", "5002");
		System.setProperty("badian.weibo.token", "wb-token");
		try {
			shareSheet(room).findViewById(R.id.share_weibo_btn).performClick();
			Until.holds(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.s_title_text) != null);
			assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.s_title_text)).getText().length() > 0);
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
			Until.holds(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("wb-token", StatusesAPI.lastToken);
			assertTrue(StatusesAPI.lastStatus.endsWith("?roomid=101"));
			String me = UserUtil.currentUser.getUserId();
			// Bea is also new and starts at 100 coins, so one Weibo share must bring her to 105,
			// read from the server.
			Until.holds(() -> "105".equals(RoomActionsTest.info(Constant.expandUrl, "userid", me).optString("goldcoin")));
		} finally {
			System.clearProperty("badian.weibo.uid");
			System.clearProperty("badian.weibo.token");
		}
	}
}
