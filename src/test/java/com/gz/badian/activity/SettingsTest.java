/*
 * Goes from the more tab into MoreSetActivity and exercises each entry in one run, in an order
 * later steps depend on. With the installed version set to 0.9, the update check offers V1.0 and
 * starts DownloadService, and clearing the cache later deletes the file it downloads. With the
 * version set to 1, the check reports that the app is up to date. Feedback is refused when empty,
 * is recorded by the server when sent, and fails once the server stops. About opens last. next
 * checks and builds each activity that a click starts.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.badian.DownloadService;
import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.common.Constant;

import java.io.File;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the more tab: update and its download (same version is latest), clear cache, feedback (empty refused, failure lets it be sent again), about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Takes the next intent started from the given activity, asserts its target class and
		// builds that activity from it, so extras pass through as the app set them.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void updateDownloadsClearCacheEmptiesFeedbackIsSentAboutOpens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's package info is edited so the app's version check reads 0.9, older than
		// the server's 1.0.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(R.id.more_setting).performClick();
		MoreSetActivity settings = next(home, MoreSetActivity.class);

		// 新版本：下载到应用目录
		settings.findViewById(R.id.more_set_update).performClick();
		Until.holds(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现最新版本V1.0",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.version_no_text)).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
		Until.holds(() -> shadowOf(app).peekNextStartedService() != null);
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		// Under Robolectric a started service does not run by itself; it is built and given the
		// command here, which downloads seed-badian.apk into Constant.appDirectory.
		Robolectric.buildIntentService(DownloadService.class, download).create().startCommand(0, 1);
		File apk = new File(Constant.appDirectory, "seed-badian.apk");
		Until.holds(() -> apk.length() > 0);
		// 已装的 "1" 就是服务器的 "1.0"：不按字符串比成旧版本
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1";
		settings.findViewById(R.id.more_set_update).performClick();
		Until.holds(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// 清除缓存
		settings.findViewById(R.id.more_set_clearcache).performClick();
		// The downloaded apk serves as proof: clearing the cache must delete it from the app
		// directory.
		Until.holds(() -> !apk.exists());

		// 意见反馈：空内容不提交
		settings.findViewById(R.id.more_set_advice).performClick();
		MoreAdviceActivity advice = next(settings, MoreAdviceActivity.class);
		advice.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
		((EditText) advice.findViewById(R.id.advice_edit)).setText("音乐太吵了");
		advice.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "感谢您宝贵的意见".equals(ShadowToast.getTextOfLatestToast()));
		// The last request the server recorded must be of kind feedback, with the typed text in
		// its params.
		JSONObject feedback = servers.server().records.get(servers.server().records.size() - 1);
		assertEquals("feedback", feedback.getString("kind"));
		assertTrue(feedback.getJSONObject("params").toString().contains("音乐太吵了"));
		// 网络断了：提交失败，提交按钮可以再用
		servers.server().stop();
		settings.findViewById(R.id.more_set_advice).performClick();
		MoreAdviceActivity again = next(settings, MoreAdviceActivity.class);
		((EditText) again.findViewById(R.id.advice_edit)).setText("音乐太吵了");
		again.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) again.findViewById(R.id.advice_edit)).setText("");
		again.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.more_set_aboutus).performClick();
		next(settings, MoreAboutUsActivity.class);
	}
}
