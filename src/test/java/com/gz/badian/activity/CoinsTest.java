/*
 * Opens the coin screen from the more tab of HomeTabActivity for a newly registered user, then
 * checks the balance, the price grid, the coin log, and buying coins with the pay SDK's result
 * switched. open is the shared path: it registers the user, makes it UserUtil.currentUser, follows
 * the more_money click and returns once the balance and three price cells show. texts flattens a
 * view tree into one string, so a row's text can be compared or searched as a whole.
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

import com.fentenix.mpay.ifmgr.SDKApi;
import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;

import com.gz.badian.util.UserUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My coins from the more tab: the balance, the price list, the coin log and buying coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	/**
	 * A class rule, so one Servers instance serves both tests.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	private static String texts(View view) {
		// A TextView ends the recursion with its text and one trailing space, so cells showing
		// '60金币' and '￥6' give '60金币 ￥6 '.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup adds nothing.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** 我的 → 我的金币, once the balance and the prices are shown */
	private static MoreCoinPriceActivity open(String mail) throws Exception {
		// Each test passes its own mail, so it gets a new account; the wait below expects that
		// account to show 100金币.
		UserUtil.currentUser = Servers.register(mail, "secret4", "Dan", "1");
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_c).performClick();
		// Fragment 3 is the more tab; its view must exist before more_money can be found.
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(R.id.more_money).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		MoreCoinPriceActivity coins = Robolectric.buildActivity(MoreCoinPriceActivity.class, intent).setup().get();
		TextView balance = (TextView) coins.findViewById(R.id.usercoin_text);
		Until.holds(() -> "100金币".equals(balance.getText().toString()));
		GridView prices = (GridView) coins.findViewById(R.id.priceList);
		// Three grid children must be laid out, not only three adapter items, since buyCoins
		// clicks child 0.
		Until.holds(() -> prices.getChildCount() == 3);
		return coins;
	}

	@Test
	public void balancePricesAndLog() throws Exception {
		MoreCoinPriceActivity coins = open("dan@example.org");
		coins.findViewById(R.id.moneydetail_text).performClick();
		Intent intent = shadowOf(coins).getNextStartedActivity();
		MoreMoneyActivity log = Robolectric.buildActivity(MoreMoneyActivity.class, intent).setup().get();
		ListView list = (ListView) log.findViewById(R.id.moreList);
		// More children than headers and footers means at least one log row is laid out.
		Until.holds(() -> list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		String shown = texts(list);
		assertTrue(shown, shown.contains("注册赠送"));
		assertTrue(shown, shown.contains("100"));
	}

	@Test
	public void buyCoins() throws Exception {
		MoreCoinPriceActivity coins = open("buyer@example.org");
		TextView balance = (TextView) coins.findViewById(R.id.usercoin_text);
		View sixty = ((GridView) coins.findViewById(R.id.priceList)).getChildAt(0);
		// The first price cell shows its coins and then its price.
		assertEquals("60金币 ￥6 ", texts(sixty));

		sixty.performClick();
		// Before setPayResult is called, the click ends with the 支付未成功 toast and the balance stays
		// 100.
		assertEquals("支付未成功", ShadowToast.getTextOfLatestToast());
		assertEquals("100金币", balance.getText().toString());

		// 1001 is set before the second click and 1002 right after it; the balance then has to
		// rise by 60, from 100 to 160.
		SDKApi.setPayResult(1001);
		sixty.performClick();
		SDKApi.setPayResult(1002);
		Until.holds(() -> "160金币".equals(balance.getText().toString()));
	}
}
