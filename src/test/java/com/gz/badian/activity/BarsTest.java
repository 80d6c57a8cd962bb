/*
 * Drives the bars tab of HomeTabActivity under Robolectric against the servers the class rule sets
 * up. With a location given through system properties, it checks the bar list of the located city.
 * It then picks another city in ActivityAddFriends, hands the picker's result back to home,
 * searches a bar by name and opens bars from each list. names and openFirst read and click any bar
 * list, and CollectTest and HistoryTest call them too. noLocation runs after each test and clears
 * the location properties and the static CommonUtil.lastLocation, so a location set here does not
 * carry into the next test.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.activity.search.ActivityAddFriends;
import com.gz.badian.activity.search.BarNameSearchActivity;
import com.gz.badian.activity.search.SideBar;

import com.gz.badian.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The bars tab: bars of the city at the stand-in location, another city picked, a bar searched by name, a bar opened. */
@RunWith(RobolectricTestRunner.class)
public class BarsTest {

	/**
	 * A class rule, so one Servers instance wraps all tests of this class instead of one per test.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	@After
	public void noLocation() {
		System.clearProperty("badian.latitude");
		System.clearProperty("badian.longitude");
		// The static field outlives the test, so it is reset along with the two properties.
		CommonUtil.lastLocation = null;
	}

	/** 列表里各酒吧的名字 */
	static List<String> names(ListView list) {
		List<String> l = new ArrayList<String>();
		// Skips header and footer rows, so i runs over app items only: with 1 header, 2 bars and 1
		// footer the adapter count is 4 and i takes 1 and 2.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// A row may hold several bar views, so every child is searched for a bar_name text,
			// and children without one add nothing.
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			for (int j = 0; j < row.getChildCount(); j++) {
				TextView name = (TextView) row.getChildAt(j).findViewById(R.id.bar_name);
				if (name != null) l.add(name.getText().toString());
			}
		}
		// Names come in row order, then child order within a row, which the exact list comparisons
		// in the tests depend on.
		return l;
	}

	/** 点列表第一项，返回打开的酒吧页的酒吧 id */
	static String openFirst(Activity from, ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getChildAt(0).performClick();
		// The click should start the bar page; the shadow's record of the next started activity is
		// checked to be YanYiBaDian2Activity before its id extra is returned.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(YanYiBaDian2Activity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("id");
	}

	@Test
	public void barsOfTheLocatedCityThenAnotherCityThenSearchByNameOpensTheBar() throws Exception {
		// Set before HomeTabActivity is built; the wait below expects the city label to become 广州
		// and the list to hold two bars.
		System.setProperty("badian.latitude", "23.13");
		System.setProperty("badian.longitude", "113.27");
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_d).performClick();
		// Fragment 1 is the bars tab; its view is needed before its list and city label can be
		// looked up.
		Until.holds(() -> home.fragments.get(1).getView() != null);
		View tab = home.fragments.get(1).getView();
		ListView bars = (ListView) tab.findViewById(R.id.moreList);
		TextView city = (TextView) tab.findViewById(R.id.city_search_text);
		// Both conditions together: the city label alone could show before the bars arrive.
		Until.holds(() -> "广州".equals(city.getText().toString()) && names(bars).size() == 2);
		assertEquals("[夜色酒吧, 星光清吧]", names(bars).toString());

		// 选城市：深圳
		city.performClick();
		// The picker intent is kept both to build ActivityAddFriends and, later, to match the
		// result that home receives.
		Intent pick = shadowOf(home).getNextStartedActivity();
		// 城市列表在后台取，visible() 才让主线程处理它：列表到之前就打字，不崩，列表照样到
		ActivityController<ActivityAddFriends> opening = Robolectric.buildActivity(ActivityAddFriends.class, pick).create().start().postCreate(null).resume();
		ActivityAddFriends picker = opening.get();
		((EditText) picker.findViewById(R.id.filter_edit)).setText("s");
		opening.visible().topActivityResumed(true);
		ListView cities = (ListView) picker.findViewById(R.id.country_lvcountry);
		// With the filter 's' typed earlier, the adapter must exist and hold three cities.
		Until.holds(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
		// 按字母 B：列表显示北京（第 3 行）
		SideBar letters = (SideBar) picker.findViewById(R.id.sidrbar);
		// The touch y is 2.5 letter heights down the side bar, the middle of the third slot: a
		// 260-pixel bar with 26 letters gives y = 25, inside slot 2 (20 to 30).
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 2.5f / SideBar.letters.length, 0));
		// Row 2 only has to be on screen, whichever end of the visible range it lands on.
		Until.holds(() -> cities.getFirstVisiblePosition() <= 2 && cities.getLastVisiblePosition() >= 2);
		((EditText) picker.findViewById(R.id.filter_edit)).setText("sz");
		// Narrowing the filter to 'sz' leaves one city, so position 0 below is that city.
		assertEquals(1, cities.getAdapter().getCount());
		cities.performItemClick(null, 0, 0);
		// Robolectric does not deliver the picker's result to home by itself, so the result code
		// and intent are passed in against the original pick intent.
		shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The list is reloaded for the new city and must now hold only that city's bar.
		Until.holds(() -> "[海湾音乐吧]".equals(names(bars).toString()));
		assertEquals("深圳", city.getText().toString());
		// The new city's only bar opens with id 3.
		assertEquals("3", openFirst(home, bars));

		// 按名字搜
		tab.findViewById(R.id.queryBar_btn).performClick();
		// The search screen is built from the intent the queryBar_btn click started.
		BarNameSearchActivity search = Robolectric.buildActivity(BarNameSearchActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.search_text)).setText("星光");
		search.findViewById(R.id.search_btn).performClick();
		ListView found = (ListView) search.findViewById(R.id.moreList);
		Until.holds(() -> "[星光清吧]".equals(names(found).toString()));
		// The found bar opens with id 2.
		assertEquals("2", openFirst(search, found));

		// 只有空格的搜索不记进搜索历史
		SharedPreferences prefs = search.getSharedPreferences("user", Context.MODE_PRIVATE);
		// After a real search the text is stored under barSearchText in the 'user' preferences.
		assertEquals("星光", prefs.getString("barSearchText", ""));
		((EditText) search.findViewById(R.id.search_text)).setText("  ");
		search.findViewById(R.id.search_btn).performClick();
		// Still the earlier text: the blank search left the stored value unchanged.
		assertEquals("星光", prefs.getString("barSearchText", ""));
	}

	@Test
	public void moreBarsListsTheBarsOfTheStoredCityAndOpensOne() throws Exception {
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		// commit() writes synchronously, so the city id and name are already stored when
		// MoreBarActivity is built; the label is checked straight after setup.
		home.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("cityid", "1").putString("cityname", "广州").commit();
		MoreBarActivity more = Robolectric.buildActivity(MoreBarActivity.class).setup().get();
		assertEquals("广州", ((TextView) more.findViewById(R.id.city_search_text)).getText().toString());
		ListView bars = (ListView) more.findViewById(R.id.moreList);
		Until.holds(() -> "[夜色酒吧, 星光清吧]".equals(names(bars).toString()));
		// The first bar of the stored city opens with id 1.
		assertEquals("1", openFirst(more, bars));
	}
}
