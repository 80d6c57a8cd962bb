/*
 * Posts two feed entries straight to the server, the first with a video, and then drives the feed
 * fragment of HomeTabActivity. The flow covers a like, video playback in DynVideoPlayActivity, the
 * writer link, a comment holding a face picked in the face panel, and deleting a post from the
 * user's own post list. A reload of page 1 then shows that the like and the comment were kept on
 * the server. The second test opens ThemeDynActivity by theme id, writes a post in AddDynActivity
 * and returns the result by hand, so the post appears in the theme's list. Users log in through
 * PostTest.loggedIn.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J18: the feed: like a post, play its video, open its writer, comment on it; delete one's own post; a theme's posts. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	/**
	 * A class rule shared by both tests.
	 */
	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * state is "2" for a post with a video and "3" without one, with video then an empty string;
	 * every post gets the same address and roomid "1".
	 */
	private static void post(User u, String content, String video) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("userid", u.getUserId());
		p.put("content", content);
		p.put("state", video == null ? "3" : "2");
		p.put("video", video == null ? "" : video);
		p.put("address", "夜色酒吧");
		p.put("roomid", "1");
		CommonUtil.postWithSign(Constant.sendDynUrl, p);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void likePlayOpenWriterCommentAndDeleteOwn() throws Exception {
		User dan = PostTest.loggedIn("dan@example.org", "Dan");
		String clip = Constant.appHost + "files/clip.mp4";
		post(dan, "Dance floor", clip);
		post(PostTest.loggedIn("eve@example.org", "Eve"), "Mine", null);

		FaceManager.getInstance().init(RuntimeEnvironment.getApplication()); // 启动时 MainActivity 的 FaceInitTask
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		TabYanYiFm3 feed = (TabYanYiFm3) home.fragments.get(0);
		// 最新的在前：第 1 行 Eve 的，第 2 行 Dan 的
		Until.holds(() -> feed.dynAdapter != null && feed.dynAdapter.getCount() >= 3);
		// Kept to compare after the deletion, when the count must be one lower.
		int rows = feed.dynAdapter.getCount();
		// Position 2 is the video post; getView with no convert view builds a new row that is not
		// attached to the list.
		View row = feed.dynAdapter.getView(2, null, null);
		assertEquals("Dance floor", text(row, R.id.content_text));

		row.findViewById(R.id.zan_text).performClick();
		// The count is read from another newly built row, since the row clicked above is a
		// detached copy.
		Until.holds(() -> "1".equals(text(feed.dynAdapter.getView(2, null, null), R.id.zan_text)));

		// 视频：播放器在 Robolectric 下须登记数据源，surface 由测试交出
		row.findViewById(R.id.video_img).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		// The clip is registered with a 5000 ms duration and no preparation delay before the
		// player activity is built, so the shadow player can accept that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));
		DynVideoPlayActivity player = Robolectric.buildActivity(DynVideoPlayActivity.class, play).setup().get();
		SurfaceHolder holder = ((SurfaceView) player.findViewById(R.id.surfaceView)).getHolder();
		for (SurfaceHolder.Callback c : shadowOf((SurfaceView) player.findViewById(R.id.surfaceView)).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(holder);
		}
		// mediaPlayer is checked for null first, so the wait can start before the field is set.
		Until.holds(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying());

		row.findViewById(R.id.name_text).performClick();
		// The writer's name opens a page whose queryid extra is the writer's user id.
		assertEquals(dan.getUserId(), shadowOf(home).getNextStartedActivity().getStringExtra("queryid"));

		row.findViewById(R.id.msg_text).performClick();
		// The comment screen is built from the intent the msg_text click started; its adapter's
		// row 0 is the post, which the author and place clicks below use.
		DynMsgActivity msgs = Robolectric.buildActivity(DynMsgActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		Until.holds(() -> msgs.adapter.getCount() == 1);
		// 评论带表情：表情面板里点一个表情，评论行里显示表情图而不是表情码
		EditText input = (EditText) msgs.findViewById(R.id.et_sendmessage);
		input.setText("Great night");
		// The cursor is put at the end, so the face goes after the typed text, as the startsWith
		// check requires.
		input.setSelection(input.length());
		msgs.findViewById(R.id.btn_face).performClick();
		// The main looper is idled so the work posted by the face button runs and the face item
		// exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		((View) msgs.findViewById(R.id.item_iv_face).getParent()).performClick();
		msgs.findViewById(R.id.btn_send).performClick();
		Until.holds(() -> msgs.adapter.getCount() == 2);
		CharSequence comment = ((TextView) msgs.adapter.getView(1, null, null).findViewById(R.id.content_text)).getText();
		assertTrue(comment.toString().startsWith("Great night["));
		// Exactly one ImageSpan: the face in the comment is drawn as an image.
		assertEquals(1, ((Spanned) comment).getSpans(0, comment.length(), ImageSpan.class).length);
		// 评论页里点作者的名字：打开作者的主页；点地点：打开酒吧页
		msgs.adapter.getView(0, null, null).findViewById(R.id.name_text).performClick();
		assertEquals(dan.getUserId(), shadowOf(msgs).getNextStartedActivity().getStringExtra("queryid"));
		msgs.adapter.getView(0, null, null).findViewById(R.id.address_text).performClick();
		// The place opens the bar page with id 1, the roomid every post carries.
		assertEquals("1", shadowOf(msgs).getNextStartedActivity().getStringExtra("id"));

		// 我的动态（更多页）：删除自己的动态
		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(R.id.more_dyn).performClick();
		UserInfoDynActivity mine = Robolectric.buildActivity(UserInfoDynActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Exactly one post of the current user must be listed before it is deleted.
		Until.holds(() -> mine.adapter.getCount() == 1);
		mine.adapter.getView(0, null, null).findViewById(R.id.del_text).performClick();
		// Deletion goes through a confirm dialog; its yes button finishes the step.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
		Until.holds(() -> mine.adapter.getCount() == 0);
		// Page 1 is reloaded by hand and must then hold one row fewer than rows.
		feed.loadDynPage(1);
		Until.holds(() -> feed.dynAdapter.getCount() == rows - 1);
		// 重新读取：赞和评论已在服务器上
		View again = feed.dynAdapter.getView(1, null, null);
		// With the newer post deleted, the video post moves from position 2 to 1.
		assertEquals("1", text(again, R.id.zan_text));
		assertEquals("1", text(again, R.id.msg_text));
	}
	@Test
	public void themePagePostsIntoTheTheme() throws Exception {
		PostTest.loggedIn("gus@example.org", "Gus");
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		// 没有页面打开主题页（推送或广告所用），在首页之上直接以主题 id 打开
		ActivityController<ThemeDynActivity> c = Robolectric.buildActivity(ThemeDynActivity.class,
				new Intent().putExtra("queryid", "1")).setup();
		ThemeDynActivity theme = c.get();
		// The theme title shown in moreDynText means the theme has loaded.
		Until.holds(() -> "周末去哪儿".equals(theme.moreDynText.getText().toString()));
		theme.findViewById(R.id.adddyn_img).performClick();
		// Started for result, so the intent comes from getNextStartedActivityForResult and is kept
		// to match the result later.
		Intent write = shadowOf(theme).getNextStartedActivityForResult().intent;
		AddDynActivity add = Robolectric.buildActivity(AddDynActivity.class, write).setup().get();
		// The writing screen shows the theme title as its hint.
		assertEquals("周末去哪儿", ((EditText) add.findViewById(R.id.content_text)).getHint().toString());
		((EditText) add.findViewById(R.id.content_text)).setText("Rooftop");
		add.findViewById(R.id.submit_btn).performClick();
		// Submitting finishes AddDynActivity once the post is sent.
		Until.holds(add::isFinishing);
		// The theme screen is paused before the result is delivered and resumed after, as on a
		// real return; only then must the list hold 2 items with the new post at position 1.
		shadowOf(c.pause().get()).receiveResult(write, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		c.resume();
		Until.holds(() -> theme.adapter.getCount() == 2);
		assertEquals("Rooftop", text(theme.adapter.getView(1, null, null), R.id.content_text));
	}
}
