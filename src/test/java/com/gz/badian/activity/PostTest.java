/*
 * Drives post creation through AddDynActivity and checks the results in the feed and on the
 * server. Under Robolectric the recorder, camera and camcorder write no files, so the test writes
 * the audio, photo and video files itself at the paths the app reads, and gives
 * ShadowMediaMetadataRetriever the video's size, length and one frame. Activities started for a
 * result are built from the recorded intent, and their result is handed back with receiveResult.
 * Each test logs in a freshly registered user through loggedIn, and static state such as Bimp's
 * lists and UserUtil.currentUser is shared across the screens.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.Dyn;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.pic.Bimp;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** J17: a logged-in user writes posts from the feed's add button: text, a place and a voice clip; a photo; a video. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	@ClassRule
	public static final Servers servers = new Servers();

	static User loggedIn(String mail, String name) throws Exception {
		// Registers with a fixed password and also stores the user as current, so the activities
		// built afterwards run as this user.
		return UserUtil.currentUser = Servers.register(mail, "secret1", name, "1");
	}

	private static void touch(View v, int action) {
		// Down and event time are both now, position (0,0), no meta state; one call per action, so
		// a press is a DOWN call followed later by an UP call.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
	}

	@Test
	public void postWithTextPlaceAndVoiceShowsInTheFeed() throws Exception {
		loggedIn("cat@example.org", "Cat");
		ActivityController<HomeTabActivity> homeC = Robolectric.buildActivity(HomeTabActivity.class).setup();
		// Fragment 0 of the home tabs is the feed.
		TabYanYiFm3 feed = (TabYanYiFm3) homeC.get().fragments.get(0);
		// The fragment's view is created asynchronously, so the add button can only be found once
		// it exists.
		Until.holds(() -> feed.getView() != null);
		feed.getView().findViewById(R.id.add_sel_img).performClick();
		Intent open = shadowOf(homeC.get()).getNextStartedActivity();
		AddDynActivity add = Robolectric.buildActivity(AddDynActivity.class, open).setup().get();

		((EditText) add.findViewById(R.id.content_text)).setText("Friday night");
		// 位置：选附近的第一个地点
		add.findViewById(R.id.address_text).performClick();
		// The address row starts AtPositionActivity for a result; its intent is kept to match the
		// result later.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		AtPositionActivity at = Robolectric.buildActivity(AtPositionActivity.class, pick).setup().get();
		GridView places = (GridView) at.findViewById(R.id.position_list);
		// More than one place is required because position 1 is clicked next.
		Until.holds(() -> places.getAdapter() != null && places.getAdapter().getCount() > 1);
		places.performItemClick(null, 1, 1);
		// Hands AtPositionActivity's result code and intent back to the editor, as the system
		// would on return.
		shadowOf(add).receiveResult(pick, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
		// Remembered so the feed row's address can be compared to the chosen place.
		String place = ((TextView) add.findViewById(R.id.address_text)).getText().toString();

		// 语音：按住 2 秒（录音时长按真实时钟）；录音机在 Robolectric 下不写文件，由测试写入
		add.findViewById(R.id.more_audio).performClick();
		View rec = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.getAudio_img);
		touch(rec, MotionEvent.ACTION_DOWN);
		// Two seconds pass both on the looper's clock and on the wall clock, because the recording
		// length is measured by the real clock; the label then reads "2''".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Thread.sleep(2000);
		touch(rec, MotionEvent.ACTION_UP);
		// The recorder writes nothing, so after release the test writes 3000 zero bytes at the
		// clip path the app uploads.
		File clip = new File(Constant.photoDirectory, "8audio.badian");
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), new byte[3000]);
		assertEquals("2''", ((TextView) add.findViewById(R.id.audio_text)).getText().toString());

		add.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

		// Pause and resume make the feed reload from the server.
		homeC.pause().resume();
		// More than one entry is needed because row 1 is read next.
		Until.holds(() -> feed.dynAdapter.getCount() > 1);
		// The row is built directly from the adapter with no convert view or parent.
		View row = feed.dynAdapter.getView(1, null, null);
		assertEquals("Friday night", ((TextView) row.findViewById(R.id.content_text)).getText().toString());
		assertEquals(place, ((TextView) row.findViewById(R.id.address_text)).getText().toString());
		assertEquals("2''", ((TextView) row.findViewById(R.id.audio_text)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.audio_layout).getVisibility());
	}
	@Test
	public void photoAndVideoPostsCarryTheirUploadedFiles() throws Exception {
		loggedIn("fay@example.org", "Fay");
		// External storage is reported as mounted before the camera option is taken.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 相机拍照：由测试写出照片
		ActivityController<AddDynActivity> c = Robolectric.buildActivity(AddDynActivity.class).setup();
		AddDynActivity add = c.get();
		add.findViewById(R.id.more_img).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		// The camera writes nothing, so the test writes 500 bytes at the Uri the app put in
		// EXTRA_OUTPUT.
		Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[500]);
		// The activity is paused before the result and resumed after, matching a real return from
		// the camera.
		shadowOf(c.pause().get()).receiveResult(camera, Activity.RESULT_OK, null);
		c.resume();
		// Bimp.bitmapList is static state filled as the picture loads; one shot gives one bitmap.
		Until.holds(() -> Bimp.bitmapList.size() == 1);
		// 再拍一张，照片文件却没留下：网格照样载完，只留能读的那张
		add.imageAdapter.getView(1, null, add.imageGrid).findViewById(R.id.item_grida_image).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent lost = shadowOf(add).getNextStartedActivityForResult().intent;
		// No file is written for this shot, so its output path points at nothing.
		shadowOf(c.pause().get()).receiveResult(lost, Activity.RESULT_OK, null);
		c.resume();
		// Waits until loading has finished, then only the readable photo's path remains.
		Until.holds(() -> Bimp.selectedCount == Bimp.pathList.size());
		assertEquals(1, Bimp.pathList.size());
		add.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// Destroyed before a second editor is built for the video post.
		c.destroy();

		// 录像：录像机不写文件，由测试写出视频并交出它的一帧
		add = Robolectric.buildActivity(AddDynActivity.class).setup().get();
		add.findViewById(R.id.more_video).performClick();
		Intent rec = shadowOf(add).getNextStartedActivityForResult().intent;
		ActivityController<DynVideoActivity> vc = Robolectric.buildActivity(DynVideoActivity.class, rec).setup();
		DynVideoActivity camcorder = vc.get();
		// 相机不报录像尺寸（用预览尺寸）：不弹权限框，录像键可按；切到后台再回来，录像照样能录
		SurfaceView screen = camcorder.findViewById(R.id.video_view);
		// Robolectric creates no real surface, so the test calls the registered holder callbacks
		// itself.
		Set<SurfaceHolder.Callback> surface = shadowOf(screen).getFakeSurfaceHolder().getCallbacks();
		// Cleared so the null check below only sees dialogs raised by surfaceCreated.
		ShadowAlertDialog.reset();
		surface.forEach(s -> s.surfaceCreated(screen.getHolder()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(camcorder.findViewById(R.id.getVideo_img).isClickable());
		// Going to the background: pause and stop, then the surface is destroyed; coming back
		// restarts the activity and recreates the surface.
		vc.pause().stop();
		surface.forEach(s -> s.surfaceDestroyed(screen.getHolder()));
		vc.restart().start().resume();
		surface.forEach(s -> s.surfaceCreated(screen.getHolder()));
		camcorder.findViewById(R.id.getVideo_img).performClick();
		// Start and stop clicks are 1.1 seconds apart, so the recording lasts over a second.
		Thread.sleep(1100);
		camcorder.findViewById(R.id.getVideo_img).performClick();
		// The file name the app reads after recording.
		String mp4 = Constant.photoDirectory + File.separator + "8video.mp4";
		Files.write(new File(mp4).toPath(), new byte[4000]);
		ShadowMediaMetadataRetriever.addMetadata(mp4, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(mp4, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(mp4, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		// A 320x240 frame at 1,000,000 microseconds, one second into the 2000 ms clip; the
		// retriever's frame times are in microseconds.
		ShadowMediaMetadataRetriever.addFrame(mp4, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		// Hands the camcorder's result back to the editor, which then shows the video layout.
		shadowOf(add).receiveResult(rec, shadowOf(camcorder).getResultCode(), shadowOf(camcorder).getResultIntent());
		assertEquals(View.VISIBLE, add.findViewById(R.id.video_layout).getVisibility());
		// Resetting toasts keeps the earlier photo post's success toast from satisfying the wait
		// below.
		ShadowToast.reset();
		add.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

		// Page 1 of up to 20 posts; the newest post comes first, so index 0 is the video post
		// (media type "2") and index 1 the photo post ("0").
		List<Dyn> feed = CommonUtil.requestDynList(Constant.queryDynUrl, "pageno=1&pagesize=20");
		assertEquals("2", feed.get(0).getMediaType());
		assertTrue(feed.get(0).getVideoUrl().startsWith(Constant.appHost) && feed.get(0).getVideoImageUrl().startsWith(Constant.appHost));
		assertEquals("0", feed.get(1).getMediaType());
		assertTrue(feed.get(1).getImages().get(0).getUrl().startsWith(Constant.appHost));
	}
}
