/*
 * Opens the more tab, the fourth fragment of HomeTabActivity, and clicks its scan entry twice.
 * With no user, a dialog with a yes button appears and no activity starts. After a user is
 * registered, the same view starts CaptureActivity.
 */
package com.gz.badian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.gz.badian.R;
import com.gz.badian.Servers;
import com.gz.badian.Until;

import com.gz.badian.util.UserUtil;
import com.zxing.android.CaptureActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowAlertDialog;

/** The more tab's scan entry: a guest is asked to log in, a user gets the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@ClassRule
	public static final Servers servers = new Servers();

	@Test
	public void scanAsksAGuestToLogInAndOpensTheScannerForAUser() throws Exception {
		UserUtil.currentUser = null;
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_c).performClick();
		// The fragment's view exists only after the tab click shows it, so the scan entry is
		// looked up after this wait.
		Until.holds(() -> home.fragments.get(3).getView() != null);
		View scan = home.fragments.get(3).getView().findViewById(R.id.more_sao);

		scan.performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn));
		// No intent may be queued, proving the guest click only asked and did not open the
		// scanner.
		assertNull(shadowOf(home).getNextStartedActivity());

		// Setting currentUser directly is enough for the same scan view to take the logged-in path
		// on its next click.
		UserUtil.currentUser = Servers.register("cat@example.org", "secret3", "Cat", "2");
		scan.performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
