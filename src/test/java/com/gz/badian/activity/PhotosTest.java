/*
 * Drives the photo screen end to end under Robolectric: a fake media provider supplies one album
 * picture, the test picks and uploads it through the picker activity, reloads the grid, shows the
 * picture full size in a dialog's pager, then deletes it with a long press. Each stage waits with
 * Until.holds for the asynchronous work, then checks the user's record on the server through
 * ProfileTest.onServer. The test leans on ProfileTest's static helpers for sign-up and for the
 * more-tab intent, and signOut clears the logged-in user after each test.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;
import com.gz.badian.pic.MoreUserPicNewActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** J16: my photos: pick one from the album, upload it, view it big, delete it. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	@ClassRule
	public static final Servers servers = new Servers();

	/** The device's album (MediaStore): one picture the test writes. */
	static void album(File picture) throws Exception {
		// The DCIM folder may not exist yet on the test's external storage, and ImageIO.write
		// cannot create parent directories.
		picture.getParentFile().mkdirs();
		// A real 40x30 JPEG is written, not empty bytes, so code that decodes the picture gets a
		// readable image.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			// Uri, selection and sort order are ignored, and each query gets the same single row.
			public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(cols);
				// Values are positional (id, file path, bucket name), so the caller's projection
				// must have exactly three columns in that order; MatrixCursor.addRow throws on any
				// other column count.
				c.addRow(new Object[] { "1", picture.getPath(), "Camera" });
				return c;
			}
			// The remaining operations are no-ops, so nothing can change this album.
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	@After
	public void signOut() {
		// Reuses ProfileTest's instance method, which clears the current user and closes the chat
		// connection.
		new ProfileTest().signOut();
	}

	@Test
	public void picksUploadsViewsBigAndDeletes() throws Exception {
		String id = ProfileTest.signUp("Pic");
		// The picture must exist before the activity is built so the picker's query finds it.
		album(new File(Environment.getExternalStorageDirectory(), "DCIM/p1.jpg"));
		ActivityController<MorePhotoActivity> c = Robolectric.buildActivity(MorePhotoActivity.class,
				ProfileTest.fromMoreTab(R.id.more_photo)).setup();
		MorePhotoActivity photos = c.get();
		GridView grid = (GridView) photos.findViewById(R.id.photo_list);
		// 0 is View.VISIBLE: the list has loaded and the user has no photos yet.
		Until.holds(() -> photos.emptyLayout.getVisibility() == 0);

		// Position 0 opens the add popup; after one upload the grid counts 2 and the photo sits at
		// position 1.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_photo).performClick();
		MoreUserPicNewActivity picker = Robolectric.buildActivity(MoreUserPicNewActivity.class,
				shadowOf(photos).getNextStartedActivity()).setup().get();
		GridView pics = (GridView) picker.findViewById(R.id.gridview);
		pics.getChildAt(0).findViewById(R.id.check_box).performClick();
		picker.findViewById(R.id.submit_btn).performClick();
		// Both the toast and the picker finishing are awaited, since the upload runs off the main
		// thread.
		Until.holds(() -> "添加照片成功".equals(ShadowToast.getTextOfLatestToast()) && picker.isFinishing());
		assertEquals(1, ProfileTest.onServer(id).getPhotos().size());

		// Pausing and resuming makes the activity reload its list from the server.
		c.pause().resume();
		Until.holds(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The pager is the first child of the dialog's content view.
		ViewPager big = (ViewPager) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow()
				.findViewById(android.R.id.content)).getChildAt(0);
		Until.holds(() -> big.getChildCount() == 1 && ((ImageView) big.getChildAt(0)).getDrawable() != null);
		// Dismissed so the next getLatestAlertDialog call returns the delete confirmation.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// The long-click listener is called directly with the photo cell at position 1.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
		// The grid drops back to a count of 1, leaving only the add cell.
		Until.holds(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && grid.getAdapter().getCount() == 1);
		assertEquals(0, ProfileTest.onServer(id).getPhotos().size());
	}
}
