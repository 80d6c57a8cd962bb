/*
 * Tests profile editing against the back end: before each test a fresh user is registered and
 * logged in, and MoreUserInfoActivity is opened from the intent that the more tab's row starts.
 * One test edits name, signature and interest in MoreUserInfoUpdNameActivity, then sex, birthday
 * and region through dialogs and popups, and compares both the in-memory current user and the
 * server's copy. The other two upload an avatar, one from the camera and one from the album. The
 * static helpers signUp, fromMoreTab and onServer, and signOut, are also used by PhotosTest.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.bean.User;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.pic.ImageGridActivity;
import com.gz.badian.pic.MoreUserPicActivity;
import com.gz.badian.pic.MoreUserPicBigActivity;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J15: the user edits his own profile from the more tab, against the back end. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/**
	 * Set again in openProfile before each test, since JUnit builds a new instance for every test
	 * method.
	 */
	private MoreUserInfoActivity profile;
	private String id;

	/** Registers and logs in a user, then opens 我的资料 from the more tab. */
	@Before
	public void openProfile() throws Exception {
		id = signUp("Pro");
		profile = Robolectric.buildActivity(MoreUserInfoActivity.class, fromMoreTab(R.id.more_myinfo)).setup().get();
		// The screen loads the profile asynchronously; the name showing marks it as ready.
		Until.holds(() -> "Pro".equals(profile.nameText.getText().toString()));
	}

	/** Leaves no user or chat login behind for the next test class. */
	@After
	public void signOut() {
		UserUtil.currentUser = null;
		// Without this, a later test could inherit this chat login.
		XmppConnection.closeConnection();
	}

	/** Registers a user and makes him the current one; returns his id. */
	static String signUp(String name) throws Exception {
		// System.nanoTime in the mail address makes each registration unique across tests and
		// runs.
		UserUtil.currentUser = Servers.register(name + System.nanoTime() + "@example.org", "secret1", name, "1");
		return UserUtil.currentUser.getUserId();
	}

	/** Clicks a row of the more tab and returns the intent it starts. */
	static Intent fromMoreTab(int row) throws Exception {
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		// The tab_rb_c button shows fragment 3, the more tab.
		home.findViewById(R.id.tab_rb_c).performClick();
		Until.holds(() -> home.fragments.get(3).getView() != null);
		home.fragments.get(3).getView().findViewById(row).performClick();
		// The intent is returned rather than followed, so callers build the target activity
		// themselves.
		return shadowOf(home).getNextStartedActivity();
	}

	static User onServer(String id) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("userid", id);
		// Both ids are the same user: the user queries his own record.
		p.put("quserid", id);
		return CommonUtil.requestUserInfo(Constant.queryDataUrl, p);
	}

	/** Opens the name editor from the given row, types the text and saves it. */
	private void edit(int row, String text) throws Exception {
		profile.findViewById(row).performClick();
		MoreUserInfoUpdNameActivity editor = Robolectric.buildActivity(MoreUserInfoUpdNameActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		((EditText) editor.findViewById(R.id.name_text)).setText(text);
		editor.findViewById(R.id.submit_btn).performClick();
		// Waits for the editor to finish, which follows its save.
		Until.holds(editor::isFinishing);
	}

	@Test
	public void editsNameSexBirthdayRegionAndSignature() throws Exception {
		edit(R.id.name_layout, "Pro2");
		edit(R.id.xinqing_layout, "hello");
		// Interest equal to the new nickname must still reach the server, checked by getInterest
		// below.
		edit(R.id.xingqu_layout, "Pro2"); // 兴趣和昵称相同也要送到服务器
		assertEquals(id, UserUtil.currentUser.getUserId());
		assertEquals("Pro2", UserUtil.currentUser.getNickname());
		assertEquals("hello", UserUtil.currentUser.getSignature());

		profile.findViewById(R.id.sex_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sex_female_btn).performClick();
		Until.holds(() -> "女".equals(profile.sexText.getText().toString()));

		profile.findViewById(R.id.age_layout).performClick();
		((DatePicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.date_picker)).updateDate(1990, 2, 5);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_login).performClick();
		// The age label appears once the birthday is saved.
		Until.holds(() -> profile.ageText.getText().toString().endsWith("岁"));
		assertEquals("1990-03-05", UserUtil.currentUser.getBirthday());

		profile.findViewById(R.id.address_layout).performClick();
		// The province popup is filled first, then the city popup for the chosen province.
		pick(profile.addressPopup, "广东");
		pick(profile.cityPopup, "深圳");
		Until.holds(() -> "广东深圳".equals(profile.addressText.getText().toString()));

		User saved = onServer(id);
		assertEquals("Pro2", saved.getNickname());
		assertEquals("hello", saved.getSignature());
		assertEquals("Pro2", saved.getInterest());
		// Choosing female is stored on the server as "0".
		assertEquals("0", saved.getSex());
		assertEquals("1990-03-05", saved.getBirthday());
		assertEquals("广东深圳", saved.getAddress());
	}

	private static void pick(android.widget.PopupWindow popup, String name) throws Exception {
		// Scans the popup's list for a cell whose label equals name and clicks it; when nothing
		// matches, nothing is clicked.
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.addressList);
		Until.holds(() -> grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built fresh from the adapter with no convert view, so its label can be
			// read without the list being laid out.
			TextView item = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.address_text);
			if (name.equals(item.getText().toString())) {
				item.performClick();
				return;
			}
		}
	}

	@Test
	public void avatarFromTheCameraIsUploaded() throws Exception {
		// External storage is reported as mounted before the camera option is chosen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		profile.findViewById(R.id.head_layout).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(profile).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// "output" is the value of MediaStore.EXTRA_OUTPUT; the app names the file the camera
		// should write.
		File shot = new File(((Uri) camera.getParcelableExtra("output")).getPath());
		// The camera writes nothing, so a real JPEG is written at that path for the preview to
		// decode.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

		// After the camera result, the profile starts MoreUserInfoCameraActivity with the shot.
		MoreUserInfoCameraActivity preview = Robolectric.buildActivity(MoreUserInfoCameraActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		preview.findViewById(R.id.submit_btn).performClick();
		Until.holds(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String pic = onServer(id).getHeadUrl();
		assertEquals(pic, UserUtil.currentUser.getHeadUrl());
		// Uploaded files are served under the app host's /files/ path.
		assertEquals(true, pic.startsWith(Constant.appHost + "/files/"));
	}

	@Test
	public void avatarFromTheAlbumIsUploaded() throws Exception {
		// The album holds a single picture, so the first bucket and its first picture are that
		// file.
		PhotosTest.album(new File(Environment.getExternalStorageDirectory(), "DCIM/a1.jpg"));
		profile.findViewById(R.id.head_layout).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_photo).performClick();
		MoreUserPicActivity albums = Robolectric.buildActivity(MoreUserPicActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		GridView buckets = (GridView) albums.findViewById(R.id.gridview);
		buckets.performItemClick(buckets.getChildAt(0), 0, 0);
		ImageGridActivity pictures = Robolectric.buildActivity(ImageGridActivity.class,
				shadowOf(albums).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) pictures.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		MoreUserPicBigActivity big = Robolectric.buildActivity(MoreUserPicBigActivity.class,
				shadowOf(pictures).getNextStartedActivity()).setup().get();
		big.findViewById(R.id.submit_btn).performClick();
		// Both the toast and the grid activity finishing are awaited, since the upload is
		// asynchronous.
		Until.holds(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && pictures.isFinishing());
		String pic = onServer(id).getHeadUrl();
		assertEquals(true, pic.startsWith(Constant.appHost + "/files/"));
		assertEquals(pic, UserUtil.currentUser.getHeadUrl());
	}
}
