package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rooms this device watched: listed (one opens again) and cleared. Nothing in the app starts this screen: it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@After
	public void leave() {
		UserUtil.currentUser = null;
		XmppConnection.closeConnection();
	}

	@Test
	public void watchedRoomIsListedAndCleared() throws Exception {
		// 在本机注册（注册表单把设备号作为 phonecode 送出）的用户进入房间看视频
		String mac = CommonUtil.getMacAddress(RuntimeEnvironment.getApplication());
		User gus = new User();
		gus.setSignature("gus@example.org");
		gus.setPhone("secret6");
		gus.setAvatar("Gus");
		gus.setSex("1");
		gus.setHobby(mac);
		UserUtil.currentUser = UserUtil.register(gus, RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		YanYiBarActivity2 bar = Robolectric.buildActivity(YanYiBarActivity2.class, new Intent().putExtra("id", "101")).setup().get();
		Until.holds(() -> bar.player != null && bar.player.isPlaying());

		MoreLookLogActivity looked = Robolectric.buildActivity(MoreLookLogActivity.class).setup().get();
		GridView grid = (GridView) looked.findViewById(R.id.lookLogLists);
		Until.holds(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1);
		assertEquals("夜色酒吧", ((TextView) grid.getChildAt(0).findViewById(R.id.yanyi_name)).getText().toString());
		grid.getChildAt(0).findViewById(R.id.yanyi_img).performClick();
		Intent again = shadowOf(looked).getNextStartedActivity(); // 列表按演出 id（房间 101 的是 1）打开房间
		assertEquals(YanYiBarActivity2.class.getName(), again.getComponent().getClassName());
		assertEquals("1", again.getStringExtra("id"));

		looked.findViewById(R.id.clear_looklog_btn).performClick();
		Until.holds(looked::isFinishing);
		assertTrue(CommonUtil.postRequest(Constant.getHistoryUrl, "userid=" + mac).contains("\"info\":[]"));
	}
}
