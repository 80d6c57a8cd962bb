package com.gz.badian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import badian.server.BadianServer;

import com.gz.badian.chat.ChatServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the back end's stand-in and prosody on this machine, then the app from
 * MainActivity under Robolectric; follows each activity it opens, printing its name and the texts on
 * its screen and writing a screenshot of each to target/screens/.
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		BadianServer server = BadianServer.start(0);
		// freePort opens a ServerSocket on port 0 to learn an unused port, then closes it so the
		// chat server can bind that port.
		int xmppPort = freePort();
		System.setProperty("badian.appHost", server.url());
		System.setProperty("badian.webHost", server.url());
		System.setProperty("badian.configHost", server.url());
		System.setProperty("badian.wxHost", server.url());
		System.setProperty("badian.serverIp", "localhost");
		System.setProperty("badian.xmppPort", String.valueOf(xmppPort));
		ChatServer.start();
		// The starting value only satisfies definite assignment. If runClasses throws, the finally
		// block still stops the server and the exception leaves main without reaching System.exit.
		int failures = 1;
		try {
			failures = JUnitCore.runClasses(Screens.class).getFailureCount();
		} finally {
			server.stop();
		}
		System.exit(failures == 0 ? 0 : 1);
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Screens {

		@Test
		public void run() throws Exception {
			File dir = new File("target/screens");
			dir.mkdirs();
			Activity activity = start(new Intent().setClassName("com.gz.badian", "com.gz.badian.MainActivity"));
			for (int n = 1; activity != null && n <= 5; n++) {
				// 30 rounds, each of 100 ms of main-looper time plus a real 100 ms sleep, give the
				// app's background threads about three seconds to post their results.
				for (int i = 0; i < 30; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(100);
				}
				System.out.println("== " + activity.getClass().getName());
				View root = activity.getWindow().getDecorView();
				printTexts(root);
				// Files are numbered by step: for example, the second screen, from a class named
				// HomeTabActivity, is saved as 2-HomeTabActivity.png.
				File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
				try (FileOutputStream out = new FileOutputStream(png)) {
					screenshot(root).compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("   screenshot " + png);
				Intent next = shadowOf(activity).getNextStartedActivity();
				// An intent with no component, or no started activity at all, ends the walk,
				// because start needs a class name.
				activity = next == null || next.getComponent() == null ? null : start(next);
			}
		}

		@SuppressWarnings("unchecked")
		private static Activity start(Intent intent) throws Exception {
			Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			// setup drives the activity through create, start, post-create, resume and visible, so
			// its views exist and are laid out before they are read.
			return Robolectric.buildActivity(type, intent).setup().get();
		}

		private static void printTexts(View view) {
			// A hidden view's whole subtree is skipped, so visible children under an invisible
			// parent are not printed either.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("   " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}

		private static Bitmap screenshot(View root) {
			// Sizes are clamped to at least 1 because createBitmap rejects a zero width or height,
			// which a view that was never laid out reports.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			return bitmap;
		}
	}
}
